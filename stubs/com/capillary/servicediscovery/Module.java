// Stand-in for the service-discovery library's Module: the name and version of the program that
// takes part in discovery.
package com.capillary.servicediscovery;

public class Module {
    private final String name;
    private final String version;

    public Module(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public String toString() {
        return name + "-" + version;
    }
}
