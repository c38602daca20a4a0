/*
 * Declares the contract for recorded data: converting its payload to and from a serialized form,
 * and reporting its source class name and creation timestamp.
 */
package com.quatetia.commons.playback;

public interface IRecordableData {
	/**
	 * Called when de-serialization is to be performed
	 */
	void deserializeData();

	/**
	 * This function is called when serialization is to be performed
	 */
	void serializeData();

	/**
	 * This function is used to retrieve the source of the recorded data.
	 *
	 * @return - the source class name
	 */
	String getSourceClass();

	/**
	 * This function is used to retrieve the time at which the data was created.
	 *
	 * @return - the creation timestamp
	 */
	long getTimestamp();
}
