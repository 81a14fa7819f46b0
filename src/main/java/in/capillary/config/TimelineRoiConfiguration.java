/*
 * Sets the service name TIMELINE_ROI_SERVER_THRIFT_SERVICE and module name timeline-roi, then
 * calls readConfig with forPublish, which defaults to false.
 */
package in.capillary.config;

public class TimelineRoiConfiguration extends IServiceConfiguration {	
	public TimelineRoiConfiguration() throws Exception {
		this(false);
	}	

	public TimelineRoiConfiguration(boolean forPublish) throws Exception {
		svcName = "TIMELINE_ROI_SERVER_THRIFT_SERVICE";
		moduleName = "timeline-roi";
		readConfig(forPublish);
	}	
}
