/*
 * Stand-in for the Leonardo infrastructure library, which no registry serves: its logger factory.
 * The "Log4j" tool hands on to log4j-core, configured from the given Log4j 2 XML file; any other
 * tool gives null.
 */
package com.leonardo.infrastructure.log;

import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

public final class LoggerFactory {

	private LoggerFactory() {
	}

	public static ILogger CreateLogger(String tool, String configFile, String context) {
		if (!"Log4j".equals(tool))
			return null;
		Logger logger = Configurator.initialize(null, configFile).getLogger(context);
		return new ILogger() {
			@Override
			public void logWarn(String caller, String message) {
				logger.warn("{} : {}", caller, message);
			}

			@Override
			public void logWarn(String caller, Throwable exception) {
				logger.warn(caller, exception);
			}
		};
	}

}
