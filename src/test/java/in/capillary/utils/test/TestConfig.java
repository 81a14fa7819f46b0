/*
 * Checks the values ConfigFileReader returns for known databases, services and the server type.
 * Most tests use the instance from getInstance. The jar test instead loads a separate copy of the
 * class, so that copy can read a different config source.
 */
package in.capillary.utils.test;

import in.capillary.config.ConfigFileReader;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import junit.framework.Assert;

import org.junit.Test;

/**
 * Tests entries of the config file
 */
public class TestConfig 
{
    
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
            // Each named database must have host, dbase, user and pass entries.
            Map<String, String> cfg = cfr.getDbConfig(db);
            System.out.println(cfg);
            Assert.assertNotNull(cfg);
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
            
            // Only services whose type is http, in any case, must also carry a url.
            if ( cfg.containsKey("type") && 
                 ((String)cfg.get("type")).equalsIgnoreCase("http"))
            {
                Assert.assertNotNull(cfg.get("url"));
            }
        }
    }
    
    /**
     * With no /etc/capillary, the config packaged inside the application's jar is read.
     */
    @Test
    public void configPackagedInJar() throws Exception
    {
        // The jar holds a single "config" entry whose JSON sets servertype to jarred.
        File jar = File.createTempFile("app", ".jar");
        jar.deleteOnExit();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("config"));
            out.write("{\"servertype\": \"jarred\"}".getBytes("UTF-8"));
        }
        List<URL> urls = new ArrayList<URL>();
        urls.add(jar.toURI().toURL());
        // The jar URL is listed ahead of the test's own class path, so a "config" resource looked
        // up through this loader comes from the jar first.
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
            urls.add(new File(entry).toURI().toURL());
        // A platform-loader parent cannot see application classes, so this loader defines
        // ConfigFileReader anew with its own static state. The class must be reached through
        // reflection because it is a different class from the imported one.
        try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader())) {
            Object reader = loader.loadClass(ConfigFileReader.class.getName()).getMethod("getInstance").invoke(null);
            Assert.assertEquals("jarred", reader.getClass().getMethod("getMachineType").invoke(reader));
        }
    }
    
    @Test
    public void testServerType()
    {
        String t = cfr.getMachineType();
        Assert.assertNotNull(t);
        // Only dev or prod are accepted, ignoring case.
        Assert.assertTrue( t.equalsIgnoreCase("dev") || t.equalsIgnoreCase("prod") );
    }
}
