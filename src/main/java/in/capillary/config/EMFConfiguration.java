/*
 * Resolves the EMF_THRIFT_SERVICE endpoint from discovery, or, with forPublish true, takes the
 * emf.thrift.port value for publishing.
 */
package in.capillary.config;

public class EMFConfiguration extends IServiceConfiguration {
    public EMFConfiguration() throws Exception { this(false); }
    public EMFConfiguration(boolean forPublish) throws Exception {
        svcName = "EMF_THRIFT_SERVICE";
        moduleName = "emf";
        readConfig(forPublish);
    }

}
