/*
 * Resolves the NSADMIN_THRIFT_SERVICE endpoint from discovery, or, with forPublish true, takes the
 * nsadmin.thrift.port value for publishing.
 */
package in.capillary.config;

public class NSAdminConfiguration extends IServiceConfiguration {
    public NSAdminConfiguration() throws Exception { this(false); }
    public NSAdminConfiguration(boolean forPublish) throws Exception {
        svcName = "NSADMIN_THRIFT_SERVICE";
        moduleName = "nsadmin";
        readConfig(forPublish);
    }

}
