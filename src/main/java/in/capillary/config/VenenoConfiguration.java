/*
 * Sets the service name VENENO_THRIFT_SERVICE and module name veneno-service, then calls
 * readConfig with forPublish, which defaults to false.
 */
package in.capillary.config;

public class VenenoConfiguration extends IServiceConfiguration {	
	public VenenoConfiguration() throws Exception {
		this(false);
	}	

	public VenenoConfiguration(boolean forPublish) throws Exception {
		svcName = "VENENO_THRIFT_SERVICE";
		moduleName = "veneno-service";
		readConfig(forPublish);
	}	
}
