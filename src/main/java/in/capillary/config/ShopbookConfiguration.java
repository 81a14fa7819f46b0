/*
 * Sets the service name SHOPBOOK_THRIFT_SERVICE and module name shopbook, then calls readConfig
 * with forPublish, which defaults to false.
 */
package in.capillary.config;

public class ShopbookConfiguration extends IServiceConfiguration {	
	public ShopbookConfiguration() throws Exception {
		this(false);
	}	

	public ShopbookConfiguration(boolean forPublish) throws Exception {
		svcName = "SHOPBOOK_THRIFT_SERVICE";
		moduleName = "shopbook";
		readConfig(forPublish);
	}	
}
