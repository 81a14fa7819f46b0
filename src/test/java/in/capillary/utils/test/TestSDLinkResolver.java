/*
 * Tests that SDLinkResolverImpl copies address, port, user and password from the MySQL service
 * registered under an entity's link name into that entity. Resolved services are expected to be
 * cached per name until serviceChanged is called, and only a MySQL service may replace a cached
 * one. ServiceDiscovery is a process-wide singleton, so services registered here stay visible to
 * other tests in the same run.
 */
package in.capillary.utils.test;

import in.capillary.datamodel.LinkedDBInfoProvider;
import in.capillary.datamodel.SDLinkResolverImpl;

import com.capillary.servicediscovery.ServiceDiscovery;
import com.capillary.servicediscovery.services.MySQLDBService;
import com.capillary.servicediscovery.services.RedisService;

import org.junit.Assert;
import org.junit.Test;

/**
 * Resolving an entity's link name to the MySQL service it names, and the cache behind it.
 */
public class TestSDLinkResolver
{
    /** An entity as a library caller hands it in. */
    static class Entity implements LinkedDBInfoProvider
    {
        /**
         * Fields are package-visible so the assertions can read exactly what the resolver passed
         * to the setters.
         */
        String link, address, user, password;
        int port;

        Entity(String link) { this.link = link; }

        public String getSDLinkName() { return link; }
        public String getIPAddress() { return address; }
        public void setIPAddress(String address) { this.address = address; }
        public int getDBPort() { return port; }
        public void setDBPort(int port) { this.port = port; }
        public String getDBUser() { return user; }
        public void setDBUser(String user) { this.user = user; }
        public String getDBPassword() { return password; }
        public void setDBPassword(String password) { this.password = password; }
    }

    /**
     * JUnit makes a new test object for each test method, so each test starts with a fresh
     * resolver and an empty cache, while discovery itself is shared.
     */
    SDLinkResolverImpl resolver = new SDLinkResolverImpl();

    @Test
    public void resolveFromDiscovery()
    {
        // MYSQL_SERVICE is expected to be known to discovery already, without any register call in
        // this test.
        Entity e = new Entity("MYSQL_SERVICE");
        resolver.resolve(e);
        Assert.assertEquals("127.0.0.1", e.address);
        Assert.assertEquals(3306, e.port);
        Assert.assertEquals("root", e.user);
        Assert.assertEquals("", e.password);

        // A null link name is expected to leave the entity untouched, so its fields keep their
        // defaults of null and 0.
        Entity unlinked = new Entity(null);
        resolver.resolve(unlinked);
        Assert.assertNull(unlinked.address);
        Assert.assertEquals(0, unlinked.port);
    }

    @Test
    public void cacheRefreshedOnServiceChanged()
    {
        ServiceDiscovery sd = ServiceDiscovery.getInstance();
        // A name of its own keeps this test's re-registrations away from MYSQL_SERVICE, which the
        // other test reads.
        sd.register("LINK_TEST_DB", new MySQLDBService("10.0.0.1", 3306, "u1", "p1"));
        Entity e = new Entity("LINK_TEST_DB");
        resolver.resolve(e);
        Assert.assertEquals("10.0.0.1", e.address);

        // The cached service stands until the change is told.
        sd.register("LINK_TEST_DB", new MySQLDBService("10.0.0.2", 3307, "u2", "p2"));
        resolver.resolve(e);
        Assert.assertEquals("10.0.0.1", e.address);

        // Only after serviceChanged with that name does the next resolve fetch the service again
        // and copy all four of its values.
        resolver.serviceChanged("LINK_TEST_DB");
        resolver.resolve(e);
        Assert.assertEquals("10.0.0.2", e.address);
        Assert.assertEquals(3307, e.port);
        Assert.assertEquals("u2", e.user);
        Assert.assertEquals("p2", e.password);

        // A service of another kind does not replace the cached one.
        sd.register("LINK_TEST_DB", new RedisService("10.0.0.3", 6379));
        resolver.serviceChanged("LINK_TEST_DB");
        resolver.resolve(e);
        Assert.assertEquals("10.0.0.2", e.address);
    }
}
