// Stand-in for the service-discovery library's Service, which is not to be had: an endpoint
// known by its address and port.
package com.capillary.servicediscovery;

public class Service {
    private final String address;
    private final int port;

    public Service(String address, int port) {
        this.address = address;
        this.port = port;
    }

    public String getAddress() { return address; }
    public int getPort() { return port; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + address + ":" + port + "]";
    }
}
