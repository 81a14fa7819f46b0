/*
 * Resolves the MSGING_THRIFT_SERVICE endpoint from discovery, or, with forPublish true, takes the
 * msging.thrift.port value for publishing.
 */
package in.capillary.config;

public class MsgingConfiguration extends IServiceConfiguration {
    public MsgingConfiguration() throws Exception { this(false); }
    public MsgingConfiguration(boolean forPublish) throws Exception {
        svcName = "MSGING_THRIFT_SERVICE";
        moduleName = "msging";
        readConfig(forPublish);
    }

}
