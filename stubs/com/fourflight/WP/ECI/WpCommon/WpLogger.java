/*
 * Stand-in for the 4F platform logger, which no registry serves: each call writes one line with
 * its level and the message to standard output.
 */
package com.fourflight.WP.ECI.WpCommon;

public class WpLogger {

	public WpLogger() {
	}

	private void write(String level, String message) {
		System.out.println(level + ": " + message);
	}

	public void log_FATAL_write(String message) {
		write("FATAL", message);
	}

	public void log_ERROR_write(String message) {
		write("ERROR", message);
	}

	public void log_WARN_write(String message) {
		write("WARN", message);
	}

	public void log_INFO_write(String message) {
		write("INFO", message);
	}

	public void log_INTERFACE_write(String message) {
		write("INTERFACE", message);
	}

	public void log_DEBUG_1_write(String message) {
		write("DEBUG_1", message);
	}

	public void log_DEBUG_2_write(String message) {
		write("DEBUG_2", message);
	}

	public void log_DEBUG_3_write(String message) {
		write("DEBUG_3", message);
	}

	public void log_DEBUG_4_write(String message) {
		write("DEBUG_4", message);
	}

	public void log_DEBUG_5_write(String message) {
		write("DEBUG_5", message);
	}

	public void log_DEBUG_6_write(String message) {
		write("DEBUG_6", message);
	}

	public void log_DEBUG_7_write(String message) {
		write("DEBUG_7", message);
	}

	public void log_DEBUG_8_write(String message) {
		write("DEBUG_8", message);
	}

	public void log_DEBUG_9_write(String message) {
		write("DEBUG_9", message);
	}

}
