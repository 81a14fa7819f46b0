/*
 * Sets the service name TRAFFIC_THRIFT_SERVICE and module name traffic, then calls readConfig with
 * forPublish, which defaults to false.
 */
package in.capillary.config;

public class TrafficConfiguration extends IServiceConfiguration {	
	public TrafficConfiguration() throws Exception {
		this(false);
	}	

	public TrafficConfiguration(boolean forPublish) throws Exception {
		svcName = "TRAFFIC_THRIFT_SERVICE";
		moduleName = "traffic";
		readConfig(forPublish);
	}	
}
