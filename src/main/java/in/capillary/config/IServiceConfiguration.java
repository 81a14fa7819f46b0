/*
 * Holds the endpoint of one named Thrift service in one of two modes chosen by readConfig. Client
 * mode looks the service up in service discovery, caches the resolved instance per service name in
 * a static map, and copies host, port, transport kind, path and URI from it. getTransport then
 * builds a Thrift socket or HTTP transport from those fields. Publish mode takes only the port
 * from the ports file, and publish registers a Thrift service at that port with discovery.
 * Subclasses set svcName and moduleName, then call readConfig.
 */
package in.capillary.config;

import com.capillary.servicediscovery.Service;
import com.capillary.servicediscovery.ServiceDiscovery;
import com.capillary.servicediscovery.ServiceFactory;
import com.capillary.servicediscovery.services.ThriftService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

public abstract class IServiceConfiguration {

    private String host = "0.0.0.0";
    /**
     * Default before readConfig runs: Math.random() is below 1, so this value lies in 6000..7999.
     */
    private int port = (int)(Math.random()*2000)+6000;
    private ServiceType serviceType = ServiceType.TCP;
    private String path="";
    private String urlWithHostAndPort = null;
    protected  String svcName;
    protected  String moduleName;
    private boolean forPublish = false;
    

    public enum ServiceType {TCP,HTTP};
        
    /**
     * svcName and moduleName must be set before this call, since the two modes look up by them.
     */
    protected void readConfig(boolean forPublish) throws Exception {
        this.forPublish = forPublish;
        if (!forPublish) {
            // Concurrent first lookups may each ask discovery; the last one is cached.
            if(!m_cachedConfigs.containsKey(svcName)){
                ServiceDiscovery sd = ServiceDiscovery.getInstance();
                ThriftService ts = (ThriftService) sd.get(svcName);
                host = ts.getAddress();
                port = ts.getPort();
                // The discovery subtype is upper-cased to match the enum, so "http" gives HTTP;
                // any value other than tcp or http makes valueOf throw IllegalArgumentException.
                serviceType = ServiceType.valueOf(ts.getSubtype().toUpperCase());
                path = ts.getPath();
                urlWithHostAndPort = ts.getURI();
                m_cachedConfigs.put(svcName, this);
            }
            // On a cache miss the cached entry is this object itself, so the copy below changes
            // nothing; later instances copy the cached object's fields.
            IServiceConfiguration cachedConfig = m_cachedConfigs.get(svcName);
            this.host = cachedConfig.getHost() ;
            this.port = cachedConfig.getPort() ;
            this.path = cachedConfig.getPath() ;
            this.serviceType = cachedConfig.getServiceType(); 
            this.urlWithHostAndPort = cachedConfig.getUrlWithHost() ;
        }
        else{
             port = Config.getInstance().getPortConfig(moduleName, Config.ServerType.THRIFT);
        }

    }
    
    public String getHost() { return host; }
    public void setHost(String h){
        host=h;
    } 
    public int getPort() { return port; }
    public ServiceType getServiceType() { return serviceType; }
    public String getPath() { return path; }
    public String getUrlWithHost() {return urlWithHostAndPort;}

    /**
     * Does nothing unless this object was built with forPublish true.
     */
    public void publish() throws Exception {
        if (forPublish) {
            Service s = ServiceFactory.createService(com.capillary.servicediscovery.ServiceType.THRIFT, getPort());
            ServiceDiscovery.getInstance().register(svcName, s);
        }
    }


    /**
     * Neither transport is opened here, so the caller must open it. Both wait up to 600000 ms, ten
     * minutes, on reads.
     */
    public TTransport getTransport() {
        try {
            System.out.println("Connecting to" + this);
            if (getServiceType() == ServiceType.TCP) {
                TSocket sock = new TSocket(getHost(), getPort());
                sock.setTimeout(600000);
                return sock;
            } else {
                THttpClient http = new THttpClient(getUrlWithHost());
                http.setReadTimeout(600000);
                return http;
            }
        } catch (TTransportException e) {
            throw new RuntimeException("Could not connect to the transport" + e);
        }
    }

    @Override
    public String toString() {
        return String.format("%s -- %s:%s%s", serviceType ,host,port,path);
    }
    
    /**
     * Shared by all subclasses and keyed by svcName. Entries are never removed, so new instances
     * keep the first cached endpoint even if discovery later changes.
     */
    private  static  Map<String,IServiceConfiguration> m_cachedConfigs = new ConcurrentHashMap<String, IServiceConfiguration>();
}
