/*
 * Resolves the PEB_THRIFT_SERVICE endpoint from discovery, or, with forPublish true, takes the
 * peb.thrift.port value for publishing.
 */
package in.capillary.config;

public class PEBConfiguration extends IServiceConfiguration {
    public PEBConfiguration() throws Exception { this(false); }
    public PEBConfiguration(boolean forPublish) throws Exception {
        svcName = "PEB_THRIFT_SERVICE";
        moduleName = "peb";
        readConfig(forPublish);
    }

}
