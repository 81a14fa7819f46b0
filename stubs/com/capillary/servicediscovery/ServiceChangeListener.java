// Stand-in for the service-discovery library's ServiceChangeListener: told when a named service
// changes or goes away.
package com.capillary.servicediscovery;

public interface ServiceChangeListener {
    void serviceChanged(String serviceName);
    void serviceUnavailable(String serviceName);
}
