/*
 * Writes an object and an int through RecordingStreamFactory's object streams and reads them back,
 * once plain and once compressed, and then does the same with its plain-text pair. The compression
 * flag used for reading must match the one used for writing.
 */
package com.quatetia.commons.playback.proxies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecordingStreamFactoryTest {

	@TempDir
	File folder;

	@Test
	void writesAndReadsObjectStreamsWithAndWithoutCompression() throws Exception {
		// The same file pair is written and read for each flag, so both recordings exist for the
		// mismatch check after the loop.
		for (boolean compression : new boolean[] { false, true }) {
			File file = new File(folder, "rec-" + compression);
			try (ObjectOutputStream out = RecordingStreamFactory.createObjectOutputStream(file, compression)) {
				out.writeObject("track 1");
				out.writeInt(77);
			}
			try (ObjectInputStream in = RecordingStreamFactory.createObjectInputStream(file, compression)) {
				assertEquals("track 1", in.readObject());
				assertEquals(77, in.readInt());
			}
		}
		// a compressed recording is no plain object stream
		assertThrows(StreamCorruptedException.class,
				() -> RecordingStreamFactory.createObjectInputStream(new File(folder, "rec-true"), false));

		// The plain-text streams still carry objects: what writeObject puts in, readObject gets
		// back.
		File plain = new File(folder, "plain");
		try (ObjectOutputStream out = RecordingStreamFactory.createPlainTextOutputStream(plain)) {
			out.writeObject("text");
		}
		try (ObjectInputStream in = RecordingStreamFactory.createPlainTextInputStream(plain)) {
			assertEquals("text", in.readObject());
		}
	}

}
