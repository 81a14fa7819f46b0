// Stand-in for the service-discovery library's ServiceType: the kinds ServiceFactory makes.
package com.capillary.servicediscovery;

public enum ServiceType {MYSQLDB, THRIFT}
