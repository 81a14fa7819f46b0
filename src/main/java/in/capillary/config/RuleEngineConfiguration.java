/*
 * Resolves the RULE_CONFIG_THRIFT_SERVICE endpoint from discovery, or, with forPublish true, takes
 * the ruleconfigservice.thrift.port value for publishing.
 */
package in.capillary.config;

public class RuleEngineConfiguration extends IServiceConfiguration {
    public RuleEngineConfiguration() throws Exception { this(false); }
    public RuleEngineConfiguration(boolean forPublish) throws Exception {
        svcName = "RULE_CONFIG_THRIFT_SERVICE";
        moduleName = "ruleconfigservice";
        readConfig(forPublish);
    }

}
