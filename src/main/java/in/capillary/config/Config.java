/*
 * Serves typed settings that combine the JSON config file and ports file, read through
 * ConfigFileReader, with live endpoints from service discovery. For databases, queues and Redis, a
 * config file entry names a discovery service. That service's address, port and credentials fill
 * the returned value object, while the file supplies the database or queue name. SMS and email
 * flags pass through getBooleanValue, so missing or unrecognised values default to false. A holder
 * class creates one shared instance on first use, and DbaseConfig can turn its values into
 * properties or a c3p0 pooled data source.
 */
package in.capillary.config;

import com.capillary.servicediscovery.Service;
import com.capillary.servicediscovery.ServiceDiscovery;
import com.capillary.servicediscovery.services.BeanStalkdService;
import com.capillary.servicediscovery.services.MySQLDBService;
import com.capillary.servicediscovery.services.RedisService;
import com.mchange.v2.c3p0.AbstractConnectionCustomizer;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.sql.DataSource;

public class Config {

    public enum MachineType {DEV, PROD, OTHER};
    public enum ServerType {HTTP, THRIFT, JMX};

    /**
     * cfr is the ConfigFileReader singleton, so every Config instance reads the same parsed file
     * contents.
     */
    private final ConfigFileReader cfr;
    private final ServiceDiscovery sd;

    /**
     * Queue endpoint built by getAsyncConfig: host and port come from a discovery service, and the
     * queue name comes from the config file.
     */
    public static class AsyncConfig {
        private final String host;
        private final Long port;
        private final String queue;

        public AsyncConfig(String host, long port, String queue) {
            this.host = host;
            this.port = port;
            this.queue = queue;
        }

        public String getHost() { return host; }
        public long getPort() { return port; }
        public String getQueue() { return queue; }
    }

    /**
     * Built by getRedisConfig from the discovery service named in the datastore section.
     */
    public static class RedisConfig {
        private final String host;
        private final Long port;

        public RedisConfig(String host, long port) {
            this.host = host;
            this.port = port;
        }

        public String getHost() { return host; }
        public long getPort() { return port; }
    }

    /**
     * MySQL connection settings built by getDatabaseConfig: host, user and password come from a
     * discovery service, and the database name comes from the config file.
     */
    public static class DbaseConfig {
        private final String host;
        private final String dbase;
        private final String user;
        private final String password;

        @Override
        public String toString() {
            return "DbaseConfig{" +
                    "host='" + host + '\'' +
                    ", dbase='" + dbase + '\'' +
                    ", user='" + user + '\'' +
                    ", password='" + password + '\'' +
                    '}';
        }

        public DbaseConfig(String host, String dbase, String user, String password) {
            this.host = host;
            this.dbase = dbase;
            this.user = user;
            this.password = password;
        }

        public String getHost() { return host; }
        public String getDbase() { return dbase; }
        public String getUser() { return user; }
        public String getPassword() { return password; }
        public Properties asProperties(String baseName) {
            Properties properties = new Properties();
            properties.setProperty(baseName + ".datasource.url", String.format("jdbc:mysql://%s/%s",host,dbase));
            properties.setProperty(baseName + ".datasource.host", host);
            properties.setProperty(baseName + ".datasource.database", dbase);
            properties.setProperty(baseName + ".datasource.username", user);
            properties.setProperty(baseName + ".datasource.password", password);
            return properties;
        }


        /**
         * c3p0 hook that runs the default checkout handling and then prints the current call stack
         * to standard error each time a pooled connection is checked out, showing which code took
         * it.
         */
        public static class TracingConnectionCustomizer extends AbstractConnectionCustomizer {
            @Override
            public void onCheckOut(Connection c, String parentDataSourceIdentityToken) throws Exception {
                super.onCheckOut(c, parentDataSourceIdentityToken);
                new Exception().fillInStackTrace().printStackTrace(System.err);
            }
        }

        /**
         * Builds a c3p0 pool for this database, with minIdle and maxActive as the minimum and
         * maximum pool sizes. The URL reads zero dates as null, lets the driver rewrite batched
         * statements into multi-row statements, and uses UTF-8. All timings below are in seconds.
         */
        public DataSource getConnectionPoolDataSource(int minIdle, int maxActive) throws SQLException {
            String url = "jdbc:mysql://" + getHost() + "/" + getDbase()
                    + "?zeroDateTimeBehavior=convertToNull"
                    + "&rewriteBatchedStatements=true"
                    + "&useUnicode=yes"
                    + "&characterEncoding=UTF-8";
            final ComboPooledDataSource cpds = new ComboPooledDataSource();
            cpds.setMinPoolSize(minIdle);
            cpds.setMaxPoolSize(maxActive);
            cpds.setMaxIdleTime(300); //seconds to lose conn on idle
            cpds.setMaxIdleTimeExcessConnections(60); //seconds to lose eccess conn on idle
            // A new connection is attempted at most twice before acquisition fails.
            cpds.setAcquireRetryAttempts(2);
            // Idle connections are tested every 100 seconds, and a connection is retired once it
            // is 600 seconds old.
            cpds.setIdleConnectionTestPeriod(100);
            cpds.setMaxConnectionAge(600);
            cpds.setNumHelperThreads(5);
            //Enables detection of connections that has not been returned to the pool.
            cpds.setUnreturnedConnectionTimeout(120);

            cpds.setJdbcUrl(url);
            cpds.setUser(getUser());
            cpds.setPassword(getPassword());
            // Loading the MySQL driver class registers it with DriverManager; any failure here
            // becomes an SQLException with a fixed message.
            try {
                Class.forName("com.mysql.jdbc.Driver").newInstance();
                cpds.setDriverClass("com.mysql.jdbc.Driver");
                return cpds;
            } catch (Exception e) {
                throw new SQLException("Couldn't find mysql driver class");
            }

        }
    }

    /**
     * Holder class: JVM class initialization creates the shared Config on the first getInstance
     * call, exactly once even when several threads call it together.
     */
    private static class ConfigLoader {
        public static Config config = new Config();
    }

    static ServiceDiscovery getServiceDiscovery() {
        return Config.getInstance().sd;
    }

    public static Config getInstance() {
        return ConfigLoader.config;
    }

    /**
     * Public, so extra instances can be made; they all read through the same ConfigFileReader
     * singleton.
     */
    public Config() {
        cfr = ConfigFileReader.getInstance();
        sd = ServiceDiscovery.getInstance();
    }

    /**
     * Trims and lower-cases the value's text, then accepts only true, false, 1 or 0. For example,
     * " TRUE " gives true, while "yes" or "2" falls back to defaultValue, as does null.
     */
    public boolean getBooleanValue(Object obj, boolean defaultValue) {
        if (null==obj) return defaultValue;
        String str = obj.toString().toLowerCase().trim();
        if ("true".equals(str)) return true;
        if ("false".equals(str)) return false;
        if ("0".equals(str)) return false;
        if ("1".equals(str)) return true;
        return defaultValue;
    }

    /**
     * The email and SMS flags below all use false as the default, so an absent or unrecognised key
     * reads as disabled.
     */
    public boolean isOutgoingEmailEnabled() {
        return getBooleanValue(cfr.getEmailConfig().get("enabled"), false);
    }

    /**
     * Raw lookups in the sms section: a missing key gives null, and a non-string value fails the
     * cast.
     */
    public String getDefaultSenderGsm(){ return (String) cfr.getSmsConfig().get("sender_gsm");}
    public String getDefaultSenderCdma(){ return (String) cfr.getSmsConfig().get("sender_cdma");}
    public String getTestReceiver(){ return (String) cfr.getSmsConfig().get("test_receiver");}
    public boolean isIncomingSmsEnabled() {
        return getBooleanValue(cfr.getSmsConfig().get("inenabled"), false);
    }

    public boolean isOutgoingSmsEnabled() {
        return getBooleanValue(cfr.getSmsConfig().get("outenabled"), false);
    }

    public boolean isIncomingSmsLoggingEnabled() {
        return getBooleanValue(cfr.getSmsConfig().get("inlogenabled"), false);
    }

    public boolean isOutgoingSmsLoggingEnabled() {
        return getBooleanValue(cfr.getSmsConfig().get("outlogenabled"), false);
    }

    /**
     * The provider lists are cast unchecked, so the parsed JSON array is returned as it is, and a
     * missing key gives null.
     */
    public List<String> getBulkProviders() {
        return (List<String>) cfr.getSmsConfig().get("bulkprovider");
    }

    public  List<String> getDefaultProviders() {return (List<String>) cfr.getSmsConfig().get("defaultprovider");}

    public List<String> getPriorityProviders() {
        return (List<String>) cfr.getSmsConfig().get("priorityprovider");
    }


    /**
     * Matches the servertype value ignoring case: "Prod" gives PROD, "dev" gives DEV, and anything
     * else, such as "staging", gives OTHER.
     */
    public MachineType getMachineType() {
        String mt = cfr.getMachineType();
        if (mt.equalsIgnoreCase("prod")) return MachineType.PROD;
        if (mt.equalsIgnoreCase("dev")) return MachineType.DEV;
        return MachineType.OTHER;
    }

    /**
     * The dbs entry for dbase names a discovery service under "service", and that service must be
     * a MySQLDBService or the cast throws ClassCastException. Its address, user name and password
     * are combined with the entry's "dbase" value.
     */
    public DbaseConfig getDatabaseConfig(String dbase) throws Exception {
        Map<String, String> cfg = cfr.getDbConfig(dbase);
        if (cfg == null)
            throw new RuntimeException("Could not find DB config for '" + dbase + "'. Pls check your config file");

        String serviceName = cfg.get("service");
        Service service = sd.get(serviceName);
        MySQLDBService dbService = (MySQLDBService) service;
        return new DbaseConfig(dbService.getAddress(), cfg.get("dbase"), dbService.getUserName(), dbService.getPassword());
    }

    /**
     * Same pattern for a queue: the async entry's "service" must name a BeanStalkdService, whose
     * address and port are joined with the entry's "queue" name.
     */
    public AsyncConfig getAsyncConfig(String queueName) throws Exception {
        Map<String, Object> cfg = cfr.getAsyncConfig(queueName);
        if (cfg == null)
            throw new RuntimeException("Could not find Async config for '" + queueName + "'. Pls check your config file");

        String serviceName = (String) cfg.get("service");
        Service service = sd.get(serviceName);
        BeanStalkdService beanStalkdService = (BeanStalkdService) service;
        return new AsyncConfig(beanStalkdService.getAddress(), beanStalkdService.getPort(), (String) cfg.get("queue"));
    }

    /**
     * The datastore section is a single entry, and its "service" must name a RedisService.
     */
    public RedisConfig getRedisConfig() throws Exception {
        Map<String, Object> cfg = cfr.getRedisConfig();
        if (cfg == null)
            throw new RuntimeException("Could not find Redis config. Pls check your config file");

        String serviceName = (String) cfg.get("service");
        Service service = sd.get(serviceName);
        RedisService redisService = (RedisService) service;
        return new RedisConfig(redisService.getAddress(), redisService.getPort());
    }

    /**
     * Builds the ports-file key from the module and the lower-cased server type; for example,
     * "nsadmin" with THRIFT gives nsadmin.thrift.port. A missing key throws RuntimeException.
     */
    public int getPortConfig(String module, ServerType serverType) {
        String key = String.format("%s.%s.port", module, serverType.name().toLowerCase());
        return cfr.getPortConfig(key);
    }

}
