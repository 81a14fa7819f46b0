/*
 * Sets the service name TEMPORAL_ENGINE_THRIFT_SERVICE and module name temporalengine, then calls
 * readConfig with forPublish, which defaults to false.
 */
package in.capillary.config;

public class TemporalEngineConfiguration extends IServiceConfiguration {	
	public TemporalEngineConfiguration() throws Exception {
		this(false);
	}	

	public TemporalEngineConfiguration(boolean forPublish) throws Exception {
		svcName = "TEMPORAL_ENGINE_THRIFT_SERVICE";
		moduleName = "temporalengine";
		readConfig(forPublish);
	}	
}
