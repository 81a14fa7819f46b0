// Stand-in for the service-discovery library's MySQLDBService: a database endpoint with its
// credentials.
package com.capillary.servicediscovery.services;

import com.capillary.servicediscovery.Service;

public class MySQLDBService extends Service {
    private final String userName;
    private final String password;

    public MySQLDBService(String address, int port, String userName, String password) {
        super(address, port);
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() { return userName; }
    public String getPassword() { return password; }
}
