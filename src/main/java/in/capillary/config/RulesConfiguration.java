/*
 * Sets the service name RULES_THRIFT_SERVICE and module name rules, then calls readConfig with
 * forPublish, which defaults to false.
 */
package in.capillary.config;

public class RulesConfiguration extends IServiceConfiguration {	
	public RulesConfiguration() throws Exception {
		this(false);
	}	

	public RulesConfiguration(boolean forPublish) throws Exception {
		svcName = "RULES_THRIFT_SERVICE";
		moduleName = "rules";
		readConfig(forPublish);
	}	
}
