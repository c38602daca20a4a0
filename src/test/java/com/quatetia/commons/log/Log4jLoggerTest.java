package com.quatetia.commons.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.leonardo.infrastructure.log.ILogger;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * Runs only in the surefire executions whose working directory holds logger-test.xml and
 * logger.xml, or logger.xml alone; "loggerFile" names the file that the chosen one writes.
 */
class Log4jLoggerTest {

	@Test
	void mainLoggerHandsOnToLog4jConfiguredFromTheWorkingDirectory() throws Exception {
		ILogger logger = LoggerFactory.CreateMainLogger(Log4jLoggerTest.class);
		assertFalse(logger instanceof Logger_4F || logger instanceof FakeLogger);

		logger.logWarn("caller", "message");

		assertEquals("WARN com.quatetia.commons.log.Log4jLoggerTest caller : message\n",
				Files.readString(Path.of(System.getProperty("loggerFile"))));
	}

}
