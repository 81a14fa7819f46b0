/*
 * Holds a host, port, transport kind and context path given directly to its constructors, and
 * builds a Thrift transport from them. Unlike its siblings, it sets no service or module name and
 * calls no readConfig.
 */
package in.capillary.config;

import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public class ServiceConfiguration extends IServiceConfiguration {

    public ServiceConfiguration() {
    }

    private String host = "localhost";    
    /**
     * With no port given, the default is random in 6000..7999: Math.random() is in [0,1), times
     * 2000 truncates to 0..1999, and 6000 is added.
     */
    private int port = (int) (Math.random() * 2000) + 6000;
    private ServiceType serviceType = ServiceType.TCP;
    private String url = "";
    
	public ServiceConfiguration(String host) {
		this.host = host;
	}
    
    public ServiceConfiguration(String host, int port) {
        this.host = host;
        this.port = port;
    }
    
    /**
     * Creates a service config object
     * @param serviceType
     * @param host
     * @param port
     * @param url - application context url: <softwareserver>/<appserver>/appcontext
     */
    public ServiceConfiguration(String serviceType, String host, int port, String url) {
        this.host = host;
        this.port = port;
        this.url = url;
        // Any value other than "http", in any case, selects TCP, and a null serviceType throws
        // NullPointerException.
        if(serviceType.equalsIgnoreCase("http"))
            this.serviceType = ServiceType.HTTP;
        else
            this.serviceType = ServiceType.TCP;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public ServiceType getServiceType() {
        return this.serviceType;
    }

    public String getUrl() {
        return url;
    }

    public TTransport getTransport() {
        try {
            if (this.getServiceType() == ServiceType.TCP) {
                return new TSocket(this.getHost(), this.getPort());
            } else {
                return new THttpClient(String.format("%s:%s/%s", this.getHost(), this.getPort(), this.getUrl()));
            }
        } catch (TTransportException e) {
            // A checked transport exception becomes an unchecked RuntimeException, so callers need
            // no throws clause.
            throw new RuntimeException("Could not connect to the transport");
        }
    }


}
