/*
 * Defines a string-keyed element whose getSafe methods read a key as a given type and fall back to
 * a default when it can't, plus helpers for nested arrays and elements, JSON output and a map
 * view. Each one-argument getSafe overload delegates to the two-argument form with 0, 0.0, 0L,
 * 0.0f, false or an empty string as the default.
 */
package com.quatetia.commons.data;

import com.leonardo.infrastructure.Generics;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IRawDataElement {
	boolean isEmpty();

	boolean isArray(String key);

	Set<String> getKeys();

	Object get(String key);

	Object put(String key, Object value);

	String toJsonString(int tab);

	default String toJsonString() {
		return toJsonString(0);
	}

	int getSafeInt(String key, int defaultValue);

	default int getSafeInt(String key) {
		return getSafeInt(key, 0);
	}

	double getSafeDouble(String key, double defaultValue);

	default double getSafeDouble(String key) {
		return getSafeDouble(key, 0.0);
	}

	long getSafeLong(String key, long defaultValue);

	default long getSafeLong(String key) {
		return getSafeLong(key, 0L);
	}

	float getSafeFloat(String key, float defaultValue);

	default float getSafeFloat(String key) {
		return getSafeFloat(key, 0.0f);
	}

	boolean getSafeBoolean(String key, boolean defaultValue);

	default boolean getSafeBoolean(String key) {
		return getSafeBoolean(key, false);
	}

	/**
	 * In the JSON implementation a stored JSON null comes back as the text null, not as
	 * defaultValue.
	 */
	String getSafeString(String key, String defaultValue);

	default String getSafeString(String key) {
		return getSafeString(key, "");
	}

	IRawDataArray getSafeRawDataArray(String key);

	IRawDataElement getRawDataArrayElem(String key, int index);

	int[] getArrayOfInt(String key);

	List<String> getListOfString(String key);

	List<Object> getArray(String key);

	IRawDataElement getSafeElement(String key);

	boolean has(String key);

	boolean isNull(String key);

	Object remove(String key);

	Map<String, Object> toMap();

	default List<String> getNames() {
		return Generics.listOf(getKeys());
	}
}
