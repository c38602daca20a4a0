package com.quatetia.commons.playback;

import java.lang.reflect.Type;

/**
 * Converts recorded data to and from its serialized string form.
 *
 */
public interface IRecorderAdapterProvider {
	/**
	 * Deserializes the given data
	 *
	 * @param data - the serialized data
	 * @param type - the Class.getName() of the deserialized type
	 * @return the deserialized data
	 * @throws ClassNotFoundException
	 */
	public <T> T deserialize(String data, String type) throws ClassNotFoundException;

	/**
	 * Serializes the given data
	 *
	 * @param t
	 * @return the serialized data
	 */
	public <T> String serialize(T t);

	/**
	 * Deserializes the given data
	 *
	 * @param <T> - the deserialized type
	 * @param data
	 * @param type
	 * @return the deserialized data
	 */
	public <T> T deserialize(String data, Type type);
}
