/*
 * Pins the exact console lines of the fallback loggers and the platform log manager. FakeLogger
 * writes a level tag, then "caller : message" or "caller@step : message" padded to 100 columns,
 * then the context. Logger_4F and LoggerManager_4F print only a level tag and the message.
 */
package com.quatetia.commons.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quatetia.commons.Console;

import org.junit.jupiter.api.Test;

class LoggerTest {

	private static String line(String text) {
		// %1$-100s left-aligns the text in a 100-character field, so the arrow and context start
		// in the same column whatever the text length.
		return String.format("%1$-100s -> %2$s", text, "ctx") + "\n";
	}

	@Test
	void fakeLoggerWritesPrefixCallerMessageAndContext() {
		FakeLogger logger = new FakeLogger("ctx");

		assertEquals(" WARN: " + line("caller : message"), Console.capture(() -> logger.logWarn("caller", "message")));
		assertEquals("DEBUG: " + line("caller@step : message"),
				Console.capture(() -> logger.logDebug("caller", "message", "step")));
		// logError takes the step before the message, the reverse of logDebug, yet both print
		// caller@step.
		assertEquals("ERROR: " + line("caller@step : message"),
				Console.capture(() -> logger.logError("caller", "step", "message")));
		// logTrace prints with the INFO tag, and a CRLF in the message is reduced to LF.
		assertEquals(" INFO: " + line("caller : two\nlines"), Console.capture(() -> logger.logTrace("caller", "two\r\nlines")));
		assertEquals("FATAL: " + line("caller : "), Console.capture(() -> logger.logFatal("caller", new Exception("lost"))));
		// an exception with no message must not break the line
		assertEquals("ERROR: " + line("caller : null"), Console.capture(() -> logger.logError("caller", new Exception())));
	}

	@Test
	void logger4FHandsOnToThePlatformLogger() {
		Logger_4F logger = new Logger_4F("ctx");

		assertEquals("WARN: careful\n", Console.capture(() -> logger.logWarn("caller", "careful")));
		assertEquals("ERROR: broken\n", Console.capture(() -> logger.logError("caller", "broken")));
		// Logger_4F sends debug output at level 4 and leaves out the caller, and for logFatal it
		// also leaves out the step.
		assertEquals("DEBUG_4: detail\n", Console.capture(() -> logger.logDebug("caller", "detail")));
		assertEquals("INFO: traced\n", Console.capture(() -> logger.logTrace("caller", "traced")));
		assertEquals("FATAL: down\n", Console.capture(() -> logger.logFatal("caller", "down", "step")));
	}

	@Test
	void debugLevelsOneToNineOnly() {
		LoggerManager_4F manager = LoggerManager_4F.getInstance();

		assertEquals("DEBUG_1: a\n", Console.capture(() -> manager.logDebug("a", 1)));
		assertEquals("DEBUG_9: b\n", Console.capture(() -> manager.logDebug("b", 9)));
		// Levels outside 1 to 9 print nothing at all.
		assertEquals("", Console.capture(() -> manager.logDebug("c", 0)));
		assertEquals("", Console.capture(() -> manager.logDebug("d", 10)));
		assertEquals("INTERFACE: e\n", Console.capture(() -> manager.logInterface("e")));
	}

}
