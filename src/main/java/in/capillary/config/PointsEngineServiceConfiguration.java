/*
 * Resolves the POINTS_ENGINE_THRIFT_SERVICE endpoint from discovery, or, with forPublish true,
 * takes the pointsengineservice.thrift.port value for publishing.
 */
package in.capillary.config;

public class PointsEngineServiceConfiguration extends IServiceConfiguration {
    public PointsEngineServiceConfiguration() throws Exception { this(false); }
    public PointsEngineServiceConfiguration(boolean forPublish) throws Exception {
        svcName = "POINTS_ENGINE_THRIFT_SERVICE";
        moduleName = "pointsengineservice";
        readConfig(forPublish);
    }

}
