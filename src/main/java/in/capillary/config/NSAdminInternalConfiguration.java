/*
 * Resolves the NSADMIN_INTERNAL_THRIFT_SERVICE endpoint from discovery, or, with forPublish true,
 * takes the nsadmin_internal.thrift.port value for publishing.
 */
package in.capillary.config;

public class NSAdminInternalConfiguration extends IServiceConfiguration {
    public NSAdminInternalConfiguration() throws Exception { this(false); }
    public NSAdminInternalConfiguration(boolean forPublish) throws Exception {
        svcName = "NSADMIN_INTERNAL_THRIFT_SERVICE";
        moduleName = "nsadmin_internal";
        readConfig(forPublish);
    }

}
