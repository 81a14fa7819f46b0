/*
 * Resolves the POINTSENGINE_THRIFT_SERVICE endpoint from discovery, or, with forPublish true,
 * takes the pointsengine.thrift.port value for publishing.
 */
package in.capillary.config;

public class EventManagerConfiguration extends IServiceConfiguration {
    public EventManagerConfiguration() throws Exception { this(false); }
    public EventManagerConfiguration(boolean forPublish) throws Exception {
        svcName = "POINTSENGINE_THRIFT_SERVICE";
        moduleName = "pointsengine";
        readConfig(forPublish);
    }

}
