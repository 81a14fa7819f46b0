/*
 * Resolves the CAMPAIGN_SHARD_THRIFT_SERVICE endpoint from discovery, or, with forPublish true,
 * takes the campaign-shard.thrift.port value for publishing.
 */
package in.capillary.config;

public class CampaignShardConfiguration extends IServiceConfiguration {
    public CampaignShardConfiguration() throws Exception { this(false); }
    public CampaignShardConfiguration(boolean forPublish) throws Exception {
        svcName = "CAMPAIGN_SHARD_THRIFT_SERVICE";
        moduleName = "campaign-shard";
        readConfig(forPublish);
    }
}
