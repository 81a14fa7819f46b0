// Stand-in for the service-discovery library's RedisService: a Redis endpoint.
package com.capillary.servicediscovery.services;

import com.capillary.servicediscovery.Service;

public class RedisService extends Service {
    public RedisService(String address, int port) {
        super(address, port);
    }
}
