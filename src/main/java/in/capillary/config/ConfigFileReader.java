/*
 * Loads two sources: a JSON config from /etc/capillary/config.json, or else a classpath resource
 * named "config", and a ports properties file from /etc/capillary/ports.properties, or else the
 * classpath. The JSON root is kept as a map. Each getter returns one top-level section such as
 * dbs, async, datastore, srv, sms or email, or a named entry within one. Config reaches this data
 * through getInstance, and IServiceConfiguration reaches it through Config, so all callers share
 * one parsed copy.
 */
package in.capillary.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.stringtree.json.JSONReader;
import org.stringtree.json.JSONValidatingReader;

public class ConfigFileReader {
    private String confPath ;
    private Map <String,Object> configMap;
    private final Properties portProps = new Properties();
    protected static ConfigFileReader instance = null;
    private final String portConfPath;

    public static ConfigFileReader getInstance() {
        if(instance == null){
            instance=new ConfigFileReader();
        }
        return instance;
    }

    /**
     * Any failure reading either file is rethrown as RuntimeException. Because the constructor
     * throws, instance stays null and the next getInstance call tries again.
     */
    protected ConfigFileReader(){
        try {
            confPath="/etc/capillary/config.json";
            portConfPath="/etc/capillary/ports.properties";
            readConfig();
            loadPortConfig();
        } catch (Exception e) {
            throw new RuntimeException("Exception in ConfigFileReader "+e.getMessage(),e);
        }
    }

    /**
     * Re-reads the JSON into the existing singleton and replaces configMap; ports are not
     * reloaded. getInstance must have run first, or instance is null.
     */
    protected static void readConfigStatic(){
        instance.readConfig();
    }

    /**
     * The file system copy wins when present; otherwise /ports.properties is loaded from the
     * classpath, and if neither exists a RuntimeException is thrown.
     */
    protected void loadPortConfig() throws IOException {
        File file = new File(portConfPath);
        if(file.exists()){
            try (InputStream in = new FileInputStream(portConfPath)) {
                portProps.load(in); // read the ports.properties from file system..
            }
        }
        else {
            try (InputStream is = getClass().getResourceAsStream("/ports.properties")) {  // read the ports.properties packaged with jar
                if (is == null)
                    throw new RuntimeException("Could not find [ports.properties] in the classpath or in the filesystem at " + "/etc/capillary/config");
                portProps.load(is);
            }
        }
    }

    /**
     * On success configMap holds the JSON root cast to a map, so the root must be a JSON object.
     */
    protected void readConfig() {
        // first try reading from file system
        File f =  new File(confPath);
        String confString = null;
        URL configFileURL = null;
        try {
            if (f.exists()) {
                confString = FileUtils.readFileToString(f);  // read the config from file system...
            } else {
                // The fallback resource is named "config", not "config.json"; it is read from its
                // URL, so it may be a plain file or one inside a jar.
                configFileURL =  getClass().getClassLoader().getResource("config"); // read the config packaged with the jar
                if(configFileURL!=null){
                    URI fileURI = configFileURL.toURI();
                    // confPath is replaced by the resource's URI so that the read-error message
                    // below names the place the text actually came from.
                    confPath = fileURI.toString();
                    confString = IOUtils.toString(configFileURL, Charset.defaultCharset());
                }
            }
        } catch (IOException e){
            throw new RuntimeException("Unable to read config from ["+confPath+"]");
        } catch (URISyntaxException e){
            throw new RuntimeException("URI syntax issue found with URL ["+configFileURL+"]");
        }

        JSONReader reader = new JSONValidatingReader();
        Object config = reader.read(confString);
        configMap = (Map<String, Object>) config;
    }

    /**
     * Returns one named entry of the dbs section; an unknown name gives null, which Config turns
     * into an error.
     */
    public Map<String, String> getDbConfig(String dbName) {
        Map<String, Object> dbs = (Map<String, Object>) configMap.get("dbs");
        return (Map<String, String>)dbs.get(dbName);
    }

    /**
     * Same lookup under async, with one entry per queue name.
     */
    public Map<String, Object> getAsyncConfig(String queueName) {
        Map<String, Object> async = (Map<String, Object>) configMap.get("async");
        return (Map<String, Object>)async.get(queueName);
    }
    public Map<String, Object> getRedisConfig() {
        return (Map<String, Object>)configMap.get("datastore");
    }

    /**
     * Same lookup under srv, with one entry per service name.
     */
    public Map<String, Object> getServiceConfig(String svcName) {
        Map<String, Object> dbs = (Map<String, Object>) configMap.get("srv");
        return (Map<String, Object>)dbs.get(svcName);
    }

    public Map<String, Object> getSmsConfig(){
      return  (Map<String, Object>) configMap.get("sms");
    }

    public Map<String, Object> getEmailConfig(){
        return  (Map<String, Object>) configMap.get("email");
    }

    /**
     * servertype must be a JSON string, or the cast fails.
     */
    public String getMachineType(){
        return  (String) configMap.get("servertype");
    }

    /**
     * Values are parsed as decimal integers, so a non-numeric value throws NumberFormatException.
     */
    public int getPortConfig(String key){
        String portString = portProps.getProperty(key);
        if(portString==null)
           throw new RuntimeException("Could not find property value for key ["+key+"]");
        return new Integer(portString);
    }


    /**
     * Prints each top-level section, using its toString, to standard output.
     */
    public void dumpConfig() {
        for ( Map.Entry<String, Object> e : configMap.entrySet()) {
            System.out.println(" == " + e.getKey() + " ==> " + e.getValue().toString() + " \n");
        }
    }
}
