/*
 * Resolves the CONQUEST_THRIFT_SERVICE endpoint from discovery, or, with forPublish true, takes
 * the conquest_service.thrift.port value for publishing.
 */
package in.capillary.config;

public class ConquestServiceConfiguration extends IServiceConfiguration {
    public ConquestServiceConfiguration() throws Exception { this(false); }
    public ConquestServiceConfiguration(boolean forPublish) throws Exception {
        svcName = "CONQUEST_THRIFT_SERVICE";
        moduleName = "conquest_service";
        readConfig(forPublish);
    }

}
