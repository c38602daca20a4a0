/*
 * Wraps an object to be recorded, together with its source name and creation time, and converts it
 * to and from a string through an IRecorderAdapterProvider set with setAdapter. The timestamp,
 * data and adapter are transient, so after Java deserialization only key, sourceClass, dataClass
 * and serializedData remain. serializeData must run before writing, because only serializedData
 * carries the payload. After reading, a caller must set an adapter and then call deserializeData
 * to rebuild data.
 */
package com.quatetia.commons.playback;

import java.io.Serializable;
import java.util.Objects;

public abstract class RecordableData implements IRecordableData, Serializable, Comparable<RecordableData> {

	private static final long serialVersionUID = 7293363883392843219L;
	/**
	 * Transient, so it reads back as 0, and equals, hashCode and compareTo then see 0 for every
	 * read-back instance.
	 */
	private transient long timestamp;
	protected String key;
	private String sourceClass;
	protected String dataClass;
	protected transient Object data;
	protected String serializedData;
	private transient IRecorderAdapterProvider adapter;


	/**
	 * @param sourceClass - the source of the recorded data
	 * @param data - the data to be recorded
	 */
	public RecordableData(String sourceClass, Object data) {
		assert data != null;
		this.timestamp = System.nanoTime();
		this.sourceClass = sourceClass;
		// The runtime class name is stored so that deserializeData can ask the adapter for the
		// same type.
		this.dataClass = data.getClass().getName();
		this.data = data;
	}

	@Override
	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public String getSourceClass() {
		return sourceClass;
	}

	/**
	 * @return the data
	 */
	public Object getData() {
		return data;
	}

	/**
	 * @return the data class
	 */
	public String getDataClass() {
		return dataClass;
	}

	public void setAdapter(IRecorderAdapterProvider adapter) {
		this.adapter = adapter;
	}

	public String getKey() {
		return key;
	}

	@Override
	public String toString() {
		return "RecordableData [timestamp=" + timestamp + ", sourceClass=" + sourceClass + ", serializedData="
				+ serializedData + "]";
	}

	@Override
	public int hashCode() {
		// Before serializeData runs, serializedData is null, so the hash then depends only on
		// sourceClass and timestamp.
		return Objects.hash(serializedData, sourceClass, timestamp);
	}

	@Override
	public void serializeData() {
		assert adapter != null;
		assert data != null;
		serializedData = adapter.serialize(data);
		assert serializedData != null;
	}

	@Override
	public void deserializeData() {
		assert adapter != null;
		assert serializedData != null;
		try {
			data = adapter.deserialize(serializedData, dataClass);
		} catch (ClassNotFoundException e) {
			// The caller learns of it, rather than going on with the data missing.
			throw new IllegalStateException(e);
		}
		assert data != null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		RecordableData other = (RecordableData) obj;
		return Objects.equals(serializedData, other.serializedData) && Objects.equals(sourceClass, other.sourceClass)
				&& timestamp == other.timestamp;
	}

	@Override
	public int compareTo(RecordableData that) {
		return Long.compare(timestamp, that.timestamp);
	}

}
