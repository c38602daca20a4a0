/*
 * Checks the playback building blocks. A Record copies its payload to the requested length, takes
 * consecutive ids and sorts by time. RecordableData goes through Java serialization carrying only
 * the adapter's text form, and deserializeData turns that text back into the object.
 */
package com.quatetia.commons.playback;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class PlaybackTest {

	/** Keeps numbers as their decimal text, as a caller's adapter would with its own format. */
	private static final class DecimalAdapter implements IRecorderAdapterProvider {
		@Override
		public <T> T deserialize(String data, String type) throws ClassNotFoundException {
			// Resolves the type name to a class and hands on to the Type overload.
			return deserialize(data, Class.forName(type));
		}

		@Override
		public <T> String serialize(T t) {
			// For a number, toString gives its decimal text, such as "42".
			return t.toString();
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T> T deserialize(String data, Type type) {
			try {
				// Rebuilds the value through the type's String constructor, so Integer parses "42"
				// back to 42.
				return (T) ((Class<?>) type).getConstructor(String.class).newInstance(data);
			}
			catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(e);
			}
		}
	}

	private static final class Sample extends RecordableData {
		private static final long serialVersionUID = 1L;

		Sample(Object data) {
			super("radar", data);
		}
	}

	@Test
	void recordsCopyTheirPayloadAndSortByTime() {
		byte[] payload = { 1, 2, 3 };
		// The length argument pads the copy with zeros when it is longer than the payload and cuts
		// it when it is shorter.
		Record padded = new Record(RecordType.TRK, payload, 5);
		Record cut = new Record(RecordType.CDB, payload, 2);
		assertArrayEquals(new byte[] { 1, 2, 3, 0, 0 }, padded.getPayload());
		assertArrayEquals(new byte[] { 1, 2 }, cut.getPayload());
		// Consecutive Records get consecutive ids.
		assertEquals(padded.getId() + 1, cut.getId());
		// The constructor with an explicit id keeps the given array itself rather than a copy.
		assertSame(payload, new Record(7, RecordType.HDI, payload, 3).getPayload());

		// A long last argument is a time rather than a length, and sorting orders records by it.
		Record late = new Record(RecordType.TCA, payload, 300L);
		Record early = new Record(RecordType.TCA, payload, 100L);
		List<Record> records = new ArrayList<>(List.of(late, early));
		Collections.sort(records);
		assertEquals(List.of(early, late), records);
	}

	@Test
	void recordableDataSurvivesJavaSerializationThroughTheAdapter() throws Exception {
		Sample sample = new Sample(42);
		sample.setAdapter(new DecimalAdapter());
		// serializeData runs before writing, so the adapter's text is what goes into the stream.
		sample.serializeData();

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(sample);
		}
		Sample read;
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			read = (Sample) in.readObject();
		}
		// After reading, getData is null and the timestamp is 0; only the source class comes back
		// as it was.
		assertNull(read.getData());
		assertEquals("radar", read.getSourceClass());
		assertEquals(0L, read.getTimestamp());

		// With an adapter on the read copy, deserializeData restores 42 as an Integer and records
		// its class name.
		read.setAdapter(new DecimalAdapter());
		read.deserializeData();
		assertEquals(42, read.getData());
		assertEquals(Integer.class.getName(), read.getDataClass());
	}

}
