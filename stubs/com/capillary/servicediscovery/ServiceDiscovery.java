// Stand-in for the service-discovery library's ServiceDiscovery: an in-process registry of named
// services. At start it reads the services that run elsewhere from the classpath resource
// /servicediscovery.properties (stubs/servicediscovery.properties, whose comment gives the keys).
package com.capillary.servicediscovery;

import com.capillary.servicediscovery.services.BeanStalkdService;
import com.capillary.servicediscovery.services.MySQLDBService;
import com.capillary.servicediscovery.services.RedisService;
import com.capillary.servicediscovery.services.ThriftService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceDiscovery {
    private static Module module;
    private static ServiceDiscovery instance;
    private final Map<String, Service> services = new ConcurrentHashMap<String, Service>();

    public static void setModule(Module m) {
        module = m;
    }

    public static synchronized ServiceDiscovery getInstance() {
        if (instance == null)
            instance = new ServiceDiscovery();
        return instance;
    }

    private ServiceDiscovery() {
        Properties p = new Properties();
        try (InputStream is = getClass().getResourceAsStream("/servicediscovery.properties")) {
            if (is != null)
                p.load(is);
        } catch (IOException e) {
            throw new RuntimeException("Could not read servicediscovery.properties", e);
        }
        for (String key : p.stringPropertyNames()) {
            if (!key.endsWith(".type"))
                continue;
            String name = key.substring(0, key.length() - ".type".length());
            String address = p.getProperty(name + ".address");
            int port = Integer.parseInt(p.getProperty(name + ".port"));
            String type = p.getProperty(key);
            Service s;
            if (type.equals("mysqldb"))
                s = new MySQLDBService(address, port, p.getProperty(name + ".user"), p.getProperty(name + ".password"));
            else if (type.equals("beanstalkd"))
                s = new BeanStalkdService(address, port);
            else if (type.equals("redis"))
                s = new RedisService(address, port);
            else if (type.equals("thrift"))
                s = new ThriftService(address, port, p.getProperty(name + ".subtype"), p.getProperty(name + ".path", ""));
            else
                throw new RuntimeException("Unknown service type [" + type + "] for [" + name + "]");
            services.put(name, s);
        }
    }

    public Service get(String name) {
        return services.get(name);
    }

    public void register(String name, Service service) {
        services.put(name, service);
    }
}
