// Stand-in for the service-discovery library's ServiceFactory: makes a service of this program at
// this machine's address.
package com.capillary.servicediscovery;

import com.capillary.servicediscovery.services.MySQLDBService;
import com.capillary.servicediscovery.services.ThriftService;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class ServiceFactory {
    public static Service createService(ServiceType type, int port) throws UnknownHostException {
        String address = InetAddress.getLocalHost().getHostAddress();
        if (type == ServiceType.MYSQLDB)
            return new MySQLDBService(address, port, null, null);
        return new ThriftService(address, port, "tcp", "");
    }
}
