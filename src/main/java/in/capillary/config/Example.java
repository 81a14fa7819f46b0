/*
 * Demo entry point that creates sample MySQL and Thrift services through ServiceFactory, sets the
 * discovery module and prints the nsadmin Thrift and HTTP ports from the ports file. It then
 * publishes the nsadmin service in publish mode and, after a five-second pause, resolves it again
 * in client mode to print its URL.
 */
package in.capillary.config;

import com.capillary.servicediscovery.Module;
import com.capillary.servicediscovery.ServiceDiscovery;
import com.capillary.servicediscovery.ServiceFactory;
import com.capillary.servicediscovery.ServiceType;
import com.capillary.servicediscovery.services.ThriftService;

public class Example {
    public static void main(String[] args) throws Exception{
        Example e = new Example();
        e.test();
    }
    public void test() throws Exception {
        ServiceFactory.createService(ServiceType.MYSQLDB, 3309);
        ThriftService s2 = (ThriftService) ServiceFactory.createService(ServiceType.THRIFT, 9919);
        ServiceDiscovery.setModule(new Module("test", "0.01"));
        ServiceDiscovery sd = ServiceDiscovery.getInstance();

        Thread.sleep(1000);
        Config cfg = Config.getInstance();

        System.out.println(cfg.getPortConfig("nsadmin", Config.ServerType.THRIFT));
        System.out.println(cfg.getPortConfig("nsadmin", Config.ServerType.HTTP));

        NSAdminConfiguration nsc = new NSAdminConfiguration(true);
        nsc.publish();
        Thread.sleep(5000);
        System.out.println(new NSAdminConfiguration().getUrlWithHost());
    }
}
