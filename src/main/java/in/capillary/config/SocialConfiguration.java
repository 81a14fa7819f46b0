/*
 * Sets the service name SOCIAL_THRIFT_SERVICE and module name social, then calls readConfig with
 * forPublish, which defaults to false.
 */
package in.capillary.config;

public class SocialConfiguration extends IServiceConfiguration {	
	public SocialConfiguration() throws Exception {
		this(false);
	}	

	public SocialConfiguration(boolean forPublish) throws Exception {
		svcName = "SOCIAL_THRIFT_SERVICE";
		moduleName = "social";
		readConfig(forPublish);
	}	
}
