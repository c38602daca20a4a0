/*
 * Extends org.json's JSONArray so that nested plain JSONObject and JSONArray values are wrapped as
 * JSONObjectEx and JSONArrayEx whenever they are stored by put, read by get or iterated. Every
 * such access is guarded by a per-instance read-write lock. Reads by index write the wrapped value
 * back into the slot, while iteration wraps into a separate list and leaves the array itself
 * unchanged.
 */
package com.quatetia.commons.data.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JSONArrayEx extends JSONArray {

	public static JSONArrayEx of(JSONArray jarray) {
		return new JSONArrayEx(jarray);
	}

	public JSONArrayEx() {
	}

	/**
	 * Copies by serializing and reparsing, so the new array shares no nested objects with jarray.
	 */
	public JSONArrayEx(JSONArray jarray) {
		super(jarray.toString());
	}

	/**
	 * Pairs names[i] with element i, so with two names and three elements the third element is
	 * dropped. Returns null when either side is empty.
	 */
	private JSONObjectEx toJSONObjectEx(JSONArray names) throws JSONException {
		this.getLocker().writeLock().lock();
		try {
			if (names == null || names.isEmpty() || isEmpty())
				return null;
			var jo = new JSONObjectEx(names.length());
			for (int i = 0; i < names.length(); i += 1)
				jo.put(names.getString(i), this.opt(i));
			return jo;
		}
		finally {
			this.getLocker().writeLock().unlock();
		}
	}

	@Override
	public Iterator<Object> iterator() {
		// Iteration runs over a snapshot taken under the read lock, so changes made while
		// iterating are not seen.
		var snapshot = new ArrayList<Object>();
		this.getLocker().readLock().lock();
		try {
			super.iterator().forEachRemaining(o -> snapshot.add(JSONObjectEx.transform(o)));
		}
		finally {
			this.getLocker().readLock().unlock();
		}
		return snapshot.iterator();
	}

	@Override
	public Object get(int index) throws JSONException {
		this.getLocker().writeLock().lock();
		try {
			// Swaps the wrapped value into the slot so later reads return the same instance; the
			// write lock keeps concurrent reads from each storing their own.
			var transformed = JSONObjectEx.transform(super.get(index));
			if (transformed != super.get(index))
				super.put(index, transformed);
			return transformed;
		}
		finally {
			this.getLocker().writeLock().unlock();
		}
	}

	@Override
	public JSONArray put(Object value) {
		this.getLocker().writeLock().lock();
		try {
			return super.put(JSONObjectEx.transform(value));
		}
		finally {
			this.getLocker().writeLock().unlock();
		}
	}

	@Override
	@Deprecated
	public JSONObject toJSONObject(JSONArray names) throws JSONException {
		return toJSONObjectEx(names);
	}

	@Override
	@Deprecated
	public JSONObject getJSONObject(int index) throws JSONException {
		return super.getJSONObject(index);
	}

	@Override
	@Deprecated
	public JSONArray getJSONArray(int index) throws JSONException {
		return super.getJSONArray(index);
	}

	/**
	 * Created lazily because the field is still null while the JSONArray constructor runs, and
	 * that constructor may call overridden methods.
	 */
	private ReadWriteLock jsonLock;

	private synchronized ReadWriteLock getLocker() {
		if (this.jsonLock == null)
			this.jsonLock = new ReentrantReadWriteLock();
		return this.jsonLock;
	}
}
