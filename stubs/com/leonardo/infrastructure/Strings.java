/*
 * Stand-in for the Leonardo infrastructure library, which no registry serves: the string helpers
 * that the commons library calls.
 */
package com.leonardo.infrastructure;

public final class Strings {

	private Strings() {
	}

	public static String concat(String... parts) {
		return String.join("", parts);
	}

	public static boolean isNullOrEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public static String ifNullOrEmpty(String value, String fallback) {
		return isNullOrEmpty(value) ? fallback : value;
	}

	public static String fixLineSeparator(String text) {
		return text == null ? null : text.replaceAll("\\R", System.lineSeparator());
	}

}
