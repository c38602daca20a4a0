/*
 * Holds one recorded payload tagged with a RecordType, an id, a declared length and a time, and
 * sorts records by that time. Constructors without an id take the next value from a shared static
 * counter, and those without a time stamp System.nanoTime().
 */
package com.quatetia.commons.playback;

import java.io.Serializable;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

public class Record implements Serializable, Comparable<Record> {

	/**
	 * Static, so it is not serialized and restarts at 0 in each JVM; incrementAndGet makes the
	 * first generated id 1.
	 */
	private static AtomicLong autoIncrementedId = new AtomicLong(0);

	private static final long serialVersionUID = -5564793645587185287L;
	private RecordType type;
	private byte[] payload;
	private long id;
	private long time;
	private int lenght;

	public Record(long id, RecordType type, byte[] payload, int length, long time) {
		this.id = id;
		this.time = time;
		this.type = type;
		this.payload = payload;
		this.lenght = length;

	}

	public Record(long id, RecordType type, byte[] payload, int length) {
		this(id, type, payload, length, System.nanoTime());
	}

	public Record(RecordType type, byte[] payload, int length) {
		// Only this constructor copies the payload, truncated or zero-padded to length; the other
		// constructors keep the caller's array as is.
		this(autoIncrementedId.incrementAndGet(), type, Arrays.copyOf(payload, length), length);
	}

	public Record(RecordType type, byte[] payload, int length, long time) {
		this(autoIncrementedId.incrementAndGet(), type, payload, length, time);
	}

	public Record(RecordType type, byte[] payload) {
		this(type, payload, payload.length);
	}

	public Record(RecordType type, byte[] payload, long time) {
		this(type, payload, payload.length, time);
	}

	/**
	 * @return the lenght
	 */
	public int getLength() {
		return lenght;
	}

	/**
	 * @param length the lenght to set
	 */
	public void setLength(int length) {
		this.lenght = length;
	}

	/**
	 * @return the time
	 */
	public long getTime() {
		return time;
	}

	/**
	 * @return the type
	 */
	public RecordType getType() {
		return type;
	}

	/**
	 * @return the payload
	 */
	public byte[] getPayload() {
		return payload;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		return id;
	}

	@Override
	public int compareTo(Record that) {
		// Compares by time alone and ignores id, so two records made in the same nanosecond
		// compare as equal.
		return Long.compare(this.getTime(), that.getTime());
	}

}
