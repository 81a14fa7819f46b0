/*
 * Resolves the ASYNC_THRIFT_SERVICE endpoint from discovery, or, with forPublish true, takes the
 * async.thrift.port value for publishing.
 */
package in.capillary.config;

public class AsyncConfiguration extends IServiceConfiguration {
    public AsyncConfiguration() throws Exception { this(false); }
    public AsyncConfiguration(boolean forPublish) throws Exception {
        svcName = "ASYNC_THRIFT_SERVICE";
        moduleName = "async";
        readConfig(forPublish);
    }

}
