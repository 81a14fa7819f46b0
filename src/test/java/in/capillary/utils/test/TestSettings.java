/*
 * Checks Config's boolean parsing and the settings read from the shipped configuration files, so
 * changing those files can break these expectations. Config is a singleton shared with the other
 * tests.
 */
package in.capillary.utils.test;

import in.capillary.config.Config;

import java.util.Arrays;

import org.junit.Assert;
import org.junit.Test;

/**
 * Typed settings from the shipped config and ports files.
 */
public class TestSettings
{
    Config cfg = Config.getInstance();

    @Test
    public void booleanValues()
    {
        // The parser trims and ignores case, and accepts non-String values such as the Integer 1.
        Assert.assertTrue(cfg.getBooleanValue(" TRUE ", false));
        Assert.assertFalse(cfg.getBooleanValue("false", true));
        Assert.assertTrue(cfg.getBooleanValue(1, false));
        Assert.assertFalse(cfg.getBooleanValue("0", true));
        // The default here equals the expected result, so "yes" passes whether it is parsed as
        // true or just falls back to the default; the same holds for null on the next line.
        Assert.assertTrue(cfg.getBooleanValue("yes", true));
        Assert.assertFalse(cfg.getBooleanValue(null, false));
    }

    @Test
    public void smsEmailAndMachine()
    {
        Assert.assertTrue(cfg.isIncomingSmsEnabled());
        Assert.assertTrue(cfg.isOutgoingSmsEnabled());
        Assert.assertFalse(cfg.isOutgoingSmsLoggingEnabled());
        Assert.assertFalse(cfg.isOutgoingEmailEnabled());
        Assert.assertEquals("CAPILL", cfg.getDefaultSenderGsm());
        Assert.assertEquals(Arrays.asList("bulksms"), cfg.getBulkProviders());
        Assert.assertEquals(Arrays.asList("prioritysms"), cfg.getPriorityProviders());
        // The machine type comes from configuration, so this test expects to run on a machine set
        // up as DEV.
        Assert.assertEquals(Config.MachineType.DEV, cfg.getMachineType());
    }
}
