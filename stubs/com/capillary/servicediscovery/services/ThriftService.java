// Stand-in for the service-discovery library's ThriftService: a Thrift endpoint served over "tcp"
// or "http", the latter at a path.
package com.capillary.servicediscovery.services;

import com.capillary.servicediscovery.Service;

public class ThriftService extends Service {
    private final String subtype;
    private final String path;

    public ThriftService(String address, int port, String subtype, String path) {
        super(address, port);
        this.subtype = subtype;
        this.path = path;
    }

    public String getSubtype() { return subtype; }
    public String getPath() { return path; }

    /**
     * The full URL, such as http://host:port/path.
     */
    public String getURI() {
        return subtype + "://" + getAddress() + ":" + getPort() + path;
    }
}
