/*
 * Sets the service name VENENO_LISTENER_THRIFT_SERVICE and module name veneno-listener-service,
 * then calls readConfig with forPublish, which defaults to false.
 */
package in.capillary.config;

public class VenenoListenerConfiguration extends IServiceConfiguration {	
	public VenenoListenerConfiguration() throws Exception {
		this(false);
	}	

	public VenenoListenerConfiguration(boolean forPublish) throws Exception {
		svcName = "VENENO_LISTENER_THRIFT_SERVICE";
		moduleName = "veneno-listener-service";
		readConfig(forPublish);
	}	
}
