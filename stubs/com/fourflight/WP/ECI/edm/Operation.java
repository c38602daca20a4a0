/*
 * Stand-in for the 4F platform's data model, which no registry serves: the operation carried by
 * raw data.
 */
package com.fourflight.WP.ECI.edm;

public enum Operation {
	NONE, INSERT, UPDATE, DELETE;

	public static Operation fromString(String text) {
		for (Operation value : values()) {
			if (value.name().equalsIgnoreCase(text))
				return value;
		}
		return NONE;
	}
}
