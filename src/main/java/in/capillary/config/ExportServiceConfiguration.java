/*
 * Resolves the EXPORT_FRAMEWORK_THRIFT_SERVICE endpoint from discovery, or, with forPublish true,
 * takes the export-service.thrift.port value for publishing.
 */
package in.capillary.config;

public class ExportServiceConfiguration extends IServiceConfiguration {
    public ExportServiceConfiguration() throws Exception { this(false); }
    public ExportServiceConfiguration(boolean forPublish) throws Exception {
        svcName = "EXPORT_FRAMEWORK_THRIFT_SERVICE";
        moduleName = "export-service";
        readConfig(forPublish);
    }

}
