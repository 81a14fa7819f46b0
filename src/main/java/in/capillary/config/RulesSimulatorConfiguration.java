/*
 * Sets the service name RULES_SIMULATOR_THRIFT_SERVICE and module name rulessimulator, then calls
 * readConfig with forPublish, which defaults to false.
 */
package in.capillary.config;

public class RulesSimulatorConfiguration extends IServiceConfiguration {	
	public RulesSimulatorConfiguration() throws Exception {
		this(false);
	}	

	public RulesSimulatorConfiguration(boolean forPublish) throws Exception {
		svcName = "RULES_SIMULATOR_THRIFT_SERVICE";
		moduleName = "rulessimulator";
		readConfig(forPublish);
	}	
}
