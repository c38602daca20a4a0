/*
 * Stand-in for the Leonardo infrastructure library, which no registry serves: lenient
 * conversions. A number or text that converts gives its value; null or anything else gives the
 * default.
 */
package com.leonardo.infrastructure;

import java.util.function.Function;

public final class Convert {

	private Convert() {
	}

	public static int toInteger(Object value, int defaultValue) {
		return convert(value, Number::intValue, Integer::valueOf, defaultValue);
	}

	public static long toLong(Object value, long defaultValue) {
		return convert(value, Number::longValue, Long::valueOf, defaultValue);
	}

	public static double toDouble(Object value, double defaultValue) {
		return convert(value, Number::doubleValue, Double::valueOf, defaultValue);
	}

	public static float toFloat(Object value, float defaultValue) {
		return convert(value, Number::floatValue, Float::valueOf, defaultValue);
	}

	public static boolean toBoolean(Object value, boolean defaultValue) {
		if (value instanceof Boolean)
			return (Boolean) value;
		if (value != null && (value.toString().trim().equalsIgnoreCase("true")
				|| value.toString().trim().equalsIgnoreCase("false")))
			return Boolean.parseBoolean(value.toString().trim());
		return defaultValue;
	}

	private static <T> T convert(Object value, Function<Number, T> fromNumber,
			Function<String, T> fromText, T defaultValue) {
		if (value instanceof Number)
			return fromNumber.apply((Number) value);
		if (value == null)
			return defaultValue;
		try {
			return fromText.apply(value.toString().trim());
		}
		catch (NumberFormatException e) {
			return defaultValue;
		}
	}

}
