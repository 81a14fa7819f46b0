/*
 * Resolves the LIFECYCLE_ENGINE_THRIFT_SERVICE endpoint from discovery, or, with forPublish true,
 * takes the lifecycleengine.thrift.port value for publishing.
 */
package in.capillary.config;

public class LifecycleEngineConfiguration extends IServiceConfiguration {
    public LifecycleEngineConfiguration() throws Exception { this(false); }
    public LifecycleEngineConfiguration(boolean forPublish) throws Exception {
        svcName = "LIFECYCLE_ENGINE_THRIFT_SERVICE";
        moduleName = "lifecycleengine";
        readConfig(forPublish);
    }

}
