/*
 * Opens Java object streams over files, optionally wrapped in zlib deflate or inflate compression.
 * A file written with compression true must be read with compression true, and likewise for false.
 * The plain text methods build the same binary object streams as compression false.
 */
package com.quatetia.commons.playback.proxies;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class RecordingStreamFactory {

	/**
	 * Holds static methods only and is never instantiated.
	 */
	private RecordingStreamFactory() {

	}

	public static ObjectInputStream createObjectInputStream(File inputFile, boolean compression) throws SecurityException, IOException {
		InputStream stream = new FileInputStream(inputFile);
		if (compression) {
			stream = new InflaterInputStream(stream);
		}
		// ObjectInputStream reads the stream header on construction, so an empty file or a file
		// that is not an object stream fails here with an IOException, and the file is closed.
		try {
			return new ObjectInputStream(stream);
		} catch (IOException e) {
			stream.close();
			throw e;
		}
	}

	public static ObjectOutputStream createObjectOutputStream(File outputFile, boolean compression) throws SecurityException, IOException {
		OutputStream stream = new FileOutputStream(outputFile);
		if (compression) {
			stream = new DeflaterOutputStream(stream);
		}
		// ObjectOutputStream writes its header on construction; with compression, the caller must
		// close the stream so the deflater writes out its remaining data.
		return new ObjectOutputStream(stream);
	}

	public static ObjectInputStream createPlainTextInputStream(File inputFile) throws SecurityException, IOException {
		InputStream stream = new FileInputStream(inputFile);
		try {
			return new ObjectInputStream(stream);
		} catch (IOException e) {
			stream.close();
			throw e;
		}
	}

	public static ObjectOutputStream createPlainTextOutputStream(File outputFile) throws SecurityException, IOException {
		OutputStream stream = new FileOutputStream(outputFile);
		return new ObjectOutputStream(stream);
	}

}
