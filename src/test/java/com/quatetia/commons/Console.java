package com.quatetia.commons;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Captures what a piece of code prints on standard output.
 */
public final class Console {

	private Console() {
	}

	public static String capture(Runnable action) {
		PrintStream original = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			action.run();
		}
		finally {
			System.setOut(original);
		}
		return buffer.toString();
	}

}
