/*
 * Resolves the CAMPAIGNS_THRIFT_SERVICE endpoint from discovery, or, with forPublish true, takes
 * the campaigns.thrift.port value for publishing.
 */
package in.capillary.config;

public class CampaignsConfiguration extends IServiceConfiguration {
    public CampaignsConfiguration() throws Exception { this(false); }
    public CampaignsConfiguration(boolean forPublish) throws Exception {
        svcName = "CAMPAIGNS_THRIFT_SERVICE";
        moduleName = "campaigns";
        readConfig(forPublish);
    }
}
