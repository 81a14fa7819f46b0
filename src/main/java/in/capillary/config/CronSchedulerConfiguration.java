/*
 * Resolves the CRON_THRIFT_SERVICE endpoint from discovery, or, with forPublish true, takes the
 * scheduler.thrift.port value for publishing.
 */
package in.capillary.config;

public class CronSchedulerConfiguration extends IServiceConfiguration {
    public CronSchedulerConfiguration() throws Exception { this(false); }
    public CronSchedulerConfiguration(boolean forPublish) throws Exception {
        svcName = "CRON_THRIFT_SERVICE";
        moduleName = "scheduler";
        readConfig(forPublish);
    }

}
