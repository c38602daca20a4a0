/*
 * Stand-in for the Leonardo infrastructure library, which no registry serves: file helpers.
 */
package com.leonardo.infrastructure;

import java.io.File;

public final class FileUtils {

	private FileUtils() {
	}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

}
