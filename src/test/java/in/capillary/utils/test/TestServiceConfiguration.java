/*
 * Tests how Thrift service configurations are published to discovery, looked up from it and turned
 * into TSocket or THttpClient transports. The tests run against a local ServerSocket and an in-JVM
 * HttpServer on ephemeral ports and register those ports in the shared ServiceDiscovery before
 * building the configuration objects. Registrations outlive each test because discovery is a
 * singleton. The last test runs Example.main and reads what it prints.
 */
package in.capillary.utils.test;

import in.capillary.config.Example;
import in.capillary.config.IServiceConfiguration;
import in.capillary.config.MsgingConfiguration;
import in.capillary.config.NSAdminConfiguration;
import in.capillary.config.PEBConfiguration;
import in.capillary.config.ServiceConfiguration;
import in.capillary.config.SocialConfiguration;

import com.capillary.servicediscovery.Service;
import com.capillary.servicediscovery.ServiceDiscovery;
import com.capillary.servicediscovery.services.ThriftService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.junit.Assert;
import org.junit.Test;

/**
 * Publishing Thrift services, looking them up through discovery and opening their transports.
 */
public class TestServiceConfiguration
{
    /**
     * A single process-wide registry, so whatever one test registers is still there for later
     * tests.
     */
    ServiceDiscovery sd = ServiceDiscovery.getInstance();
    String localAddress;

    public TestServiceConfiguration() throws Exception
    {
        localAddress = InetAddress.getLocalHost().getHostAddress();
    }

    /** A configuration whose module has no port in ports.properties. */
    static class UnknownModuleConfiguration extends IServiceConfiguration
    {
        /**
         * svcName and moduleName must be set before readConfig, which looks up the key moduleName
         * + ".thrift.port" and fails here because that key does not exist.
         */
        UnknownModuleConfiguration() throws Exception
        {
            svcName = "UNKNOWN_THRIFT_SERVICE";
            moduleName = "unknownmodule";
            readConfig(true);
        }
    }

    @Test
    public void publish() throws Exception
    {
        // The expected values show that publish registers a tcp ThriftService at this machine's
        // address, using the port found for the module.
        new NSAdminConfiguration(true).publish();
        ThriftService ts = (ThriftService) sd.get("NSADMIN_THRIFT_SERVICE");
        Assert.assertEquals(localAddress, ts.getAddress());
        Assert.assertEquals(9112, ts.getPort());
        Assert.assertEquals("tcp", ts.getSubtype());

        // Built for lookup, publish leaves discovery as it was.
        Service peb = new ThriftService("127.0.0.1", 7001, "tcp", "");
        sd.register("PEB_THRIFT_SERVICE", peb);
        new PEBConfiguration().publish();
        Assert.assertSame(peb, sd.get("PEB_THRIFT_SERVICE"));

        try {
            // readConfig runs inside the constructor, so the missing port already makes
            // construction throw.
            new UnknownModuleConfiguration();
            Assert.fail();
        } catch (RuntimeException e) {
            Assert.assertEquals("Could not find property value for key [unknownmodule.thrift.port]", e.getMessage());
        }
    }

    @Test
    public void lookupAndTcpTransport() throws Exception
    {
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The service must be registered before the configuration object is built, because the
            // lookup is expected to happen then and to be kept.
            sd.register("SOCIAL_THRIFT_SERVICE", new ThriftService("127.0.0.1", listener.getLocalPort(), "tcp", ""));
            SocialConfiguration social = new SocialConfiguration();
            Assert.assertEquals("127.0.0.1", social.getHost());
            Assert.assertEquals(listener.getLocalPort(), social.getPort());
            Assert.assertEquals(IServiceConfiguration.ServiceType.TCP, social.getServiceType());
            // The URL joins subtype, host and port with no path, since a tcp service registered
            // here has an empty path.
            Assert.assertEquals("tcp://127.0.0.1:" + listener.getLocalPort(), social.getUrlWithHost());

            // A later object for the same service keeps the first lookup.
            sd.register("SOCIAL_THRIFT_SERVICE", new ThriftService("10.0.0.9", 1, "tcp", ""));
            Assert.assertEquals(listener.getLocalPort(), new SocialConfiguration().getPort());

            TTransport transport = social.getTransport();
            Assert.assertTrue(transport instanceof TSocket);
            // open completes against the backlog, so accept afterwards picks up the connection
            // that is already made.
            transport.open();
            try (Socket accepted = listener.accept()) {
                Assert.assertTrue(transport.isOpen());
            }
            transport.close();

            // ServiceConfiguration takes type, host, port and path directly and skips discovery.
            TTransport direct = new ServiceConfiguration("tcp", "127.0.0.1", listener.getLocalPort(), "").getTransport();
            Assert.assertTrue(direct instanceof TSocket);
            direct.open();
            // Accepting and closing at once frees the single backlog slot and ends the server side
            // of the connection.
            listener.accept().close();
            direct.close();
        }
    }

    @Test
    public void httpTransports() throws Exception
    {
        // Port 0 gives a free ephemeral port; a backlog of 0 leaves the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final List<String> paths = new ArrayList<String>();
        server.createContext("/", exchange -> {
            // Each request path is recorded in arrival order so the final assertion can check
            // which path each transport called.
            paths.add(exchange.getRequestURI().getPath());
            // The body is read fully before answering so that the client's write is consumed
            // before the response goes out.
            exchange.getRequestBody().readAllBytes();
            // The declared length of 2 matches the two bytes written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write(new byte[] {'o', 'k'});
            exchange.close();
        });
        server.start();
        try {
            int port = server.getAddress().getPort();
            sd.register("MSGING_THRIFT_SERVICE", new ThriftService("127.0.0.1", port, "http", "/msging/thrift"));
            MsgingConfiguration msging = new MsgingConfiguration();
            Assert.assertEquals(IServiceConfiguration.ServiceType.HTTP, msging.getServiceType());
            Assert.assertEquals("/msging/thrift", msging.getPath());
            callOverHttp(msging.getTransport());

            // The mixed-case type, the scheme inside the host and the path with no leading slash
            // are all expected to end up as a request to /app/thrift, as the recorded paths show.
            callOverHttp(new ServiceConfiguration("Http", "http://127.0.0.1", port, "app/thrift").getTransport());

            List<String> expected = new ArrayList<String>();
            expected.add("/msging/thrift");
            expected.add("/app/thrift");
            Assert.assertEquals(expected, paths);
        } finally {
            server.stop(0);
        }
    }

    private void callOverHttp(TTransport transport) throws Exception
    {
        Assert.assertTrue(transport instanceof THttpClient);
        // THttpClient buffers writes and sends them as one HTTP request on flush; readAll then
        // reads the body of the response.
        transport.write(new byte[] {1, 2, 3});
        transport.flush();
        byte[] answer = new byte[2];
        transport.readAll(answer, 0, 2);
        Assert.assertEquals("ok", new String(answer, "US-ASCII"));
    }

    @Test
    public void example() throws Exception
    {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured in memory with autoflush, and the original stream is put back in
        // finally even if main throws.
        System.setOut(new PrintStream(printed, true));
        try {
            Example.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim drops the trailing newline, and \R splits on any line-break style.
        String[] lines = printed.toString().trim().split("\\R");
        Assert.assertEquals("9112", lines[0]);
        Assert.assertEquals("9201", lines[1]);
        // Lines between the second and the last are not checked, so Example may print more in
        // between.
        Assert.assertEquals("tcp://" + localAddress + ":9112", lines[lines.length - 1]);
    }
}
