/*
 * Extends org.json's JSONObject into an IRawDataElement whose nested objects and arrays are
 * wrapped as JSONObjectEx and JSONArrayEx, both on put and the first time get reads them. A lazily
 * created read-write lock guards access to the content. The getSafe family reads through the
 * overridden get and converts the value's text form; on a missing key it logs a warning and
 * returns the default. Array readers pass each element to RawDataJson.getSafeRawData, so elements
 * come back as records. Copies are made by serializing to JSON text and reparsing it.
 */
package com.quatetia.commons.data.json;

import com.quatetia.commons.data.IRawDataArray;
import com.quatetia.commons.data.IRawDataElement;
import com.quatetia.commons.data.RawDataFactory;
import com.quatetia.commons.log.LoggerFactory;
import com.leonardo.infrastructure.Convert;
import com.leonardo.infrastructure.Generics;
import com.leonardo.infrastructure.Strings;
import com.leonardo.infrastructure.log.ILogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JSONObjectEx extends JSONObject implements IRawDataElement, Serializable {

	private static final long serialVersionUID = 1L;

	private static JSONObjectEx of(JSONObject jsonObject) {
		return new JSONObjectEx(jsonObject);
	}

	public JSONObjectEx() {
		super();
	}

	/**
	 * Copies by serializing json and reparsing it, so no nested object is shared with the source.
	 */
	public JSONObjectEx(JSONObject json) {
		super(json.toString());
	}

	public JSONObjectEx(Map<?, ?> m) {
		super(m);
	}

	/**
	 * A null or empty source parses as {} instead of failing.
	 */
	public JSONObjectEx(String source) {
		super(Strings.ifNullOrEmpty(source, "{}"));
	}

	protected JSONObjectEx(int initialCapacity) {
		super(initialCapacity);
	}

	/**
	 * The read lock keeps writers out while this object is serialized for the copy.
	 */
	public JSONObjectEx getClone() {
		getLocker().readLock().lock();
		try {
			return new JSONObjectEx(this);
		}
		finally {
			getLocker().readLock().unlock();
		}
	}

	/**
	 * The cast relies on the stored value having already been wrapped by transform, which put
	 * always does and get does on its first read.
	 */
	private JSONObjectEx getJSONObjectEx(String key) throws JSONException {
		return (JSONObjectEx) super.getJSONObject(key);
	}

	private JSONArrayEx getJSONArrayEx(String key) throws JSONException {
		return (JSONArrayEx) super.getJSONArray(key);
	}

	private JSONArrayEx getSafeJSONArrayEx(String key) {
		return getSafeJSONArrayEx(key, new JSONArrayEx());
	}

	/**
	 * Falls back to defaultValue for a missing key, a JSON null or a value that is not an array;
	 * only the last case logs a warning.
	 */
	private JSONArrayEx getSafeJSONArrayEx(String key, JSONArrayEx defaultValue) {
		if (has(key) && !isNull(key)) {
			try {
				return getJSONArrayEx(key);
			}
			catch (JSONException e) {
				logger.logWarn("getSafeJSONArrayEx", key);
				return defaultValue;
			}
		}
		return defaultValue;
	}

	/**
	 * Builds an array of the values for each name, in order. Returns null when names is null or
	 * empty.
	 */
	private JSONArrayEx toJSONArrayEx(JSONArray names) throws JSONException {
		getLocker().readLock().lock();
		try {
			if (names == null || names.isEmpty())
				return null;
			var ja = new JSONArrayEx();
			for (int i = 0; i < names.length(); i += 1)
				ja.put(this.opt(names.getString(i)));
			return ja;
		}
		finally {
			getLocker().readLock().unlock();
		}
	}

	/**
	 * The default is a fresh empty object that is not stored under key, so changes made to it are
	 * not kept in this object.
	 */
	private JSONObjectEx getSafeJSONObjectEx(String key) {
		return getSafeJSONObjectEx(key, new JSONObjectEx("{}"));
	}

	/**
	 * isNull is also true for a missing key, so both a missing key and a JSON null return
	 * defaultValue without a warning. Any exception while reading, such as a value that isn't an
	 * object, logs a warning and returns defaultValue.
	 */
	private JSONObjectEx getSafeJSONObjectEx(String key, JSONObjectEx defaultValue) {
		try {
			JSONObjectEx retValue = defaultValue;
			if (!isNull(key))
				retValue = getJSONObjectEx(key);
			return retValue;
		}
		catch (Exception e) {
			logger.logWarn("getSafeJSONObjectEx", key);
			return defaultValue;
		}
	}

	/**
	 * Unlike JSONObject.getBoolean, a missing key gives false instead of throwing.
	 */
	@Override
	@Deprecated
	public boolean getBoolean(String key) throws JSONException {
		return getSafeBoolean(key);
	}

	// Wraps plain JSON objects and arrays into their extended counterparts
	static Object transform(Object object) {
		// Values that already have an extended type, and non-JSON values such as numbers and
		// strings, are returned unchanged.
		if (object instanceof JSONObject) {
			if (!(object instanceof JSONObjectEx))
				object = of((JSONObject) object);
		}
		else if (object instanceof JSONArray) {
			if (!(object instanceof JSONArrayEx))
				object = JSONArrayEx.of((JSONArray) object);
		}
		return object;
	}

	@Override
	public Object get(String key) throws JSONException {
		getLocker().writeLock().lock();
		try {
			// As in JSONArrayEx.get, the wrapped value is written back so repeated gets return the
			// same instance; the write lock keeps concurrent gets from each storing their own.
			var object = super.get(key);
			var transformed = transform(object);
			if (object != transformed)
				super.put(key, transformed);
			return transformed;
		}
		finally {
			getLocker().writeLock().unlock();
		}
	}

	@Override
	public JSONObject put(String key, Object value) throws JSONException {
		getLocker().writeLock().lock();
		try {
			// Wrapping on the way in means a later get finds the extended type already stored and
			// has nothing to write back.
			return super.put(key, transform(value));
		}
		finally {
			getLocker().writeLock().unlock();
		}
	}

	@Override
	public Map<String, Object> toMap() {
		getLocker().readLock().lock();
		try {
			return super.toMap();
		}
		finally {
			getLocker().readLock().unlock();
		}
	}

	@Override
	protected Set<Map.Entry<String, Object>> entrySet() {
		getLocker().readLock().lock();
		try {
			return Generics.setOf(super.entrySet());
		}
		finally {
			getLocker().readLock().unlock();
		}
	}

	@Override
	public Set<String> getKeys() {
		getLocker().readLock().lock();
		try {
			return Generics.setOf(super.keySet());
		}
		finally {
			getLocker().readLock().unlock();
		}
	}

	@Override
	@Deprecated
	public JSONArray toJSONArray(JSONArray names) throws JSONException {
		return toJSONArrayEx(names);
	}

	@Override
	@Deprecated
	public JSONArray getJSONArray(String key) throws JSONException {
		return super.getJSONArray(key);
	}

	@Override
	@Deprecated
	public JSONObject getJSONObject(String key) throws JSONException {
		return super.getJSONObject(key);
	}

	@Override
	public IRawDataArray getSafeRawDataArray(String key) {
		// Each element comes from RawDataJson.getSafeRawData. A stored RawDataJson is handed back
		// as the same instance; anything else becomes a new record parsed from its text, so edits
		// to that record don't reach this object. A missing key or a JSON null gives an empty
		// array.
		if (has(key) && !isNull(key)) {
			var jarr = getSafeJSONArrayEx(key);
			var retList = new RawDataFactory.RawDataArray(jarr.length());
			for (var i = 0; i < jarr.length(); i++)
				retList.add(RawDataJson.getSafeRawData(jarr, i));
			return retList;
		}
		return new RawDataFactory.RawDataArray();
	}

	@Override
	public IRawDataElement getRawDataArrayElem(String key, int index) {
		// A missing key or an out-of-range index yields an empty record rather than an exception.
		return RawDataJson.getSafeRawData(getSafeJSONArrayEx(key), index);
	}

	@Override
	public int getSafeInt(String key, int defaultValue) {
		try {
			// Reads through the overridden get, so a missing key throws JSONException into the
			// catch. Otherwise the value's text is handed to Convert.toInteger with defaultValue;
			// for example, 42 stored as a number or as "42" both give the text "42".
			final var value = this.get(key).toString();
			return Convert.toInteger(value, defaultValue);
		}
		catch (Exception e) {
			logger.logWarn("getSafeInt", key);
			return defaultValue;
		}
	}

	@Override
	public double getSafeDouble(String key, double defaultValue) {
		try {
			final var value = this.get(key).toString();
			return Convert.toDouble(value, defaultValue);
		}
		catch (Exception e) {
			logger.logWarn("getSafeDouble", key);
			return defaultValue;
		}
	}

	@Override
	public long getSafeLong(String key, long defaultValue) {
		try {
			// Takes the same path as getSafeInt, but converts with Convert.toLong.
			final var value = this.get(key).toString();
			return Convert.toLong(value, defaultValue);
		}
		catch (Exception e) {
			logger.logWarn("getSafeLong", key);
			return defaultValue;
		}
	}

	@Override
	public float getSafeFloat(String key, float defaultValue) {
		try {
			// Takes the same path as getSafeInt, but converts with Convert.toFloat.
			final var value = this.get(key).toString();
			return Convert.toFloat(value, defaultValue);
		}
		catch (Exception e) {
			logger.logWarn("getSafeFloat", key);
			return defaultValue;
		}
	}

	@Override
	public boolean getSafeBoolean(String key, boolean defaultValue) {
		try {
			var booleanStr = this.get(key).toString();
			// Any present value whose uppercase text is TRUE, YES or 1 gives true, and every other
			// present value gives false, so defaultValue applies only when the key is missing. For
			// example, "yes" gives true and "2" gives false.
			return Generics.isOneOf(booleanStr.toUpperCase(), "TRUE", "YES", "1");
		}
		catch (JSONException e) {
			logger.logWarn("getSafeBoolean", key);
			return defaultValue;
		}
	}

	@Override
	public String getSafeString(String key, String defaultValue) {
		try {
			// A JSON null is stored as JSONObject.NULL rather than null, so it returns the text
			// null instead of defaultValue.
			var element = this.get(key);
			if (element == null)
				return defaultValue;
			return element.toString();
		}
		catch (JSONException e) {
			logger.logWarn("getSafeString", key);
			return defaultValue;
		}
	}

	@Override
	public int[] getArrayOfInt(String key) {
		// A missing key throws JSONException here. For an array, each element must be an Integer
		// for the int cast; any other stored value must already be an int[].
		var item = this.get(key);

		JSONArray jsonArray = Generics.tryCast(item, JSONArray.class);
		if (jsonArray != null) {
			final int[] ints = new int[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				ints[i] = (int) jsonArray.get(i);
			}
			return ints;
		}

		return (int[]) item;
	}

	@Override
	public List<String> getListOfString(String key) {
		List<String> strings = new ArrayList<>();
		try {
			// A missing key or a value that isn't an array logs a warning and returns an empty
			// list. Each element is kept as its toString text.
			final var jsonArray = this.getJSONArrayEx(key);
			for (int i = 0; i < jsonArray.length(); i++) {
				strings.add(jsonArray.get(i).toString());
			}
			return strings;
		}
		catch (JSONException e) {
			logger.logWarn("getListOfString", key);
			return new ArrayList<>();
		}
	}

	@Override
	public List<Object> getArray(String key) {
		// toList converts nested objects and arrays into plain maps and lists. A missing or
		// non-array key gives an empty list.
		return this.getSafeJSONArrayEx(key).toList();
	}

	@Override
	public IRawDataElement getSafeElement(String key) {
		return getSafeJSONObjectEx(key);
	}

	@Override
	public boolean isArray(String key) {
		// A missing key throws JSONException rather than returning false.
		return this.get(key) instanceof JSONArray;
	}

	private static final ILogger logger = LoggerFactory.CreateMainLogger(JSONObjectEx.class);

	/**
	 * Lazy for the same reason as in JSONArrayEx: the JSONObject constructor may call overridden
	 * methods such as put before this field has been assigned.
	 */
	private ReadWriteLock jsonLock;

	private synchronized ReadWriteLock getLocker() {
		if (this.jsonLock == null)
			this.jsonLock = new ReentrantReadWriteLock();
		return this.jsonLock;
	}

	@Override
	public String toJsonString(int tab) {
		// tab is the indentation per nesting level, passed to JSONObject.toString(int).
		return toString(tab);
	}

}
