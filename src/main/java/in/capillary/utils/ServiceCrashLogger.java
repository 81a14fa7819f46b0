package in.capillary.utils;

import org.apache.log4j.Logger;

/**
 * Central logging of service crashes.
 */
public class ServiceCrashLogger
{
	private static final Logger logger = Logger.getLogger(ServiceCrashLogger.class.getSimpleName());
	
	public static void fatal(Logger logger, Exception e) {
		if (null == logger)
			logger = ServiceCrashLogger.logger;
		// A null exception causes a NullPointerException.
		logger.fatal(e.getMessage(), e);
	}
	
}
