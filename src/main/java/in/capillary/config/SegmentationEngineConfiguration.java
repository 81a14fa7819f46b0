/*
 * Sets the service name SEGMENTATION_ENGINE_THRIFT_SERVICE and module name segmentationengine,
 * then calls readConfig with forPublish, which defaults to false.
 */
package in.capillary.config;

public class SegmentationEngineConfiguration extends IServiceConfiguration {	
	public SegmentationEngineConfiguration() throws Exception {
		this(false);
	}	

	public SegmentationEngineConfiguration(boolean forPublish) throws Exception {
		svcName = "SEGMENTATION_ENGINE_THRIFT_SERVICE";
		moduleName = "segmentationengine";
		readConfig(forPublish);
	}	
}
