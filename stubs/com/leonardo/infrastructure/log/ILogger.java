/*
 * Stand-in for the Leonardo infrastructure library, which no registry serves: the logger
 * interface, with the members that the commons library calls.
 */
package com.leonardo.infrastructure.log;

public interface ILogger {

	void logWarn(String caller, String message);

	void logWarn(String caller, Throwable exception);

}
