/*
 * Checks the order the logger factory requires: CreateLogger fails with a RuntimeException until
 * CreateMainLogger has run. With no logger.xml in the working directory, both calls give a
 * Logger_4F.
 */
package com.quatetia.commons.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.quatetia.commons.Console;
import com.leonardo.infrastructure.log.ILogger;

import org.junit.jupiter.api.Test;

/**
 * Runs in a JVM of its own, from the project's root, which holds no logger.xml.
 */
class LoggerFactoryTest {

	@Test
	void createLoggerNeedsTheMainLoggerFirstThenThe4FLoggerIsPicked() {
		RuntimeException error = assertThrows(RuntimeException.class,
				() -> LoggerFactory.CreateLogger(LoggerFactoryTest.class));
		assertEquals("log config file not initialized!", error.getMessage());

		ILogger main = LoggerFactory.CreateMainLogger(LoggerFactoryTest.class);
		assertInstanceOf(Logger_4F.class, main);
		assertInstanceOf(Logger_4F.class, LoggerFactory.CreateLogger(LoggerFactoryTest.class));

		// A second CreateMainLogger does not throw; it only prints a warning to standard output.
		String again = Console.capture(() -> LoggerFactory.CreateMainLogger(LoggerFactoryTest.class));
		assertEquals("WARN: log config file already initialized!\n", again);
	}

}
