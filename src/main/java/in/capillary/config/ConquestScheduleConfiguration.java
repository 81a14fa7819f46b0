/*
 * Resolves the CONQUEST_SCHEDULE_SERVICE endpoint from discovery, or, with forPublish true, takes
 * the conquest-schedules.thrift.port value for publishing.
 */
package in.capillary.config;

public class ConquestScheduleConfiguration extends IServiceConfiguration {
    public ConquestScheduleConfiguration() throws Exception { this(false); }
    public ConquestScheduleConfiguration(boolean forPublish) throws Exception {
        svcName = "CONQUEST_SCHEDULE_SERVICE";
        moduleName = "conquest-schedules";
        readConfig(forPublish);
    }

}
