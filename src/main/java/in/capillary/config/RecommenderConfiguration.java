/*
 * Resolves the RECOMMENDER_THRIFT_SERVICE endpoint from discovery, or, with forPublish true, takes
 * the recommender.thrift.port value for publishing.
 */
package in.capillary.config;

public class RecommenderConfiguration extends IServiceConfiguration {
    public RecommenderConfiguration() throws Exception { this(false); }
    public RecommenderConfiguration(boolean forPublish) throws Exception {
        svcName = "RECOMMENDER_THRIFT_SERVICE";
        moduleName = "recommender";
        readConfig(forPublish);
    }

}
