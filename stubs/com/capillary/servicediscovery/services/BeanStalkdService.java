// Stand-in for the service-discovery library's BeanStalkdService: a queue endpoint.
package com.capillary.servicediscovery.services;

import com.capillary.servicediscovery.Service;

public class BeanStalkdService extends Service {
    public BeanStalkdService(String address, int port) {
        super(address, port);
    }
}
