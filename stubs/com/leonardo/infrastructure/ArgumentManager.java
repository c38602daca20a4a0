/*
 * Stand-in for the Leonardo infrastructure library, which no registry serves: the program
 * arguments, read here from the Java system properties (-Dname=true).
 */
package com.leonardo.infrastructure;

public final class ArgumentManager {

	private ArgumentManager() {
	}

	public static boolean getBooleanOf(String name) {
		return Boolean.getBoolean(name);
	}

}
