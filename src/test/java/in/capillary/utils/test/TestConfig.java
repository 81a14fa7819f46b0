package in.capillary.utils.test;

import in.capillary.config.ConfigFileReader;

import java.util.Map;

import junit.framework.Assert;

import org.junit.Test;

/**
 * Tests entries of the config file
 */
public class TestConfig 
{
    
    /**
     * Reads the live config file, so results depend on the machine's environment.
     */
    ConfigFileReader cfr = ConfigFileReader.getInstance();
    
    String[] dbs = { "msging", "users", "logs", "campaigns", "scheduler" };
    String[] svcs = { "nsadmin", "msging" , "scheduler", "shopbook" };
    
    @Test
    public void readConfig() {
        cfr.dumpConfig();
    }
    
    @Test
    public void testDbs()
    {
        for (String db : dbs) 
        {
            Map<String, String> cfg = cfr.getDbConfig(db);
            System.out.println(cfg);
            Assert.assertNotNull(cfg);
            // Each database entry needs connection keys host, dbase, user and pass.
            Assert.assertNotNull(cfg.get("host"));
            Assert.assertNotNull(cfg.get("dbase"));
            Assert.assertNotNull(cfg.get("user"));
            Assert.assertNotNull(cfg.get("pass"));
        }
    }
    
    @Test
    public void testSvcConfig()
    {
        for (String svc : svcs) 
        {
            Map<String, Object> cfg = cfr.getServiceConfig(svc);
            Assert.assertNotNull(cfg);
            Assert.assertNotNull(cfg.get("host"));
            Assert.assertNotNull(cfg.get("port"));
            Assert.assertNotNull(cfg.get("clientclass"));
            
            // The url key is required only for services of type http, compared ignoring case.
            if ( cfg.containsKey("type") && 
                 ((String)cfg.get("type")).equalsIgnoreCase("http"))
            {
                Assert.assertNotNull(cfg.get("url"));
            }
        }
    }
    
    @Test
    public void testServerType()
    {
        String t = cfr.getMachineType();
        Assert.assertNotNull(t);
        // Machine type must be dev or prod, ignoring case.
        Assert.assertTrue( t.equalsIgnoreCase("dev") || t.equalsIgnoreCase("prod") );
    }
}
