/*
 * Exercises raw data built by RawDataFactory from JSON, maps, elements and XML. The reserved keys
 * ID, OPER and DATA_TYPE become the id, operation and type and leave the content. The getSafe
 * readers fall back to defaults, and nested elements and arrays can be read and written. It also
 * covers auxiliary data, the immutable flag, which only warns, and equality. Expectations that
 * differ between the two backings branch on MAP_BACKED.
 */
package com.quatetia.commons.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fourflight.WP.ECI.edm.Operation;
import com.quatetia.commons.Console;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * Runs once with the JSON-backed raw data and once, in its own surefire execution, with
 * -Dnewrawdata=true and the map-backed one.
 */
class RawDataTest {

	/**
	 * Boolean.getBoolean is true only when the system property newrawdata is set to "true" for
	 * this JVM. The flag picks the expected class and how nested arrays are reached.
	 */
	private static final boolean MAP_BACKED = Boolean.getBoolean("newrawdata");

	/**
	 * One record holding every kind of value the tests read: the reserved keys, a number, a
	 * non-numeric string, a boolean, a nested object, an array of objects, and arrays of numbers
	 * and of strings.
	 */
	private static final String FLIGHT = "{\"ID\":\"AZA123\",\"OPER\":\"delete\",\"DATA_TYPE\":\"FLIGHT\","
			+ "\"LEVEL\":350,\"SPEED\":\"fast\",\"RVSM\":true,\"ADEP\":\"LIRF\","
			+ "\"ROUTE\":{\"FIX\":\"ELB\",\"ALT\":\"120\"},"
			+ "\"POINTS\":[{\"NAME\":\"TAQ\"},{\"NAME\":\"GIGLI\"}],"
			+ "\"SSR\":[1,2,3],\"TAGS\":[\"a\",\"b\"]}";

	@Test
	void reservedKeysMoveOutOfJsonContent() {
		IRawData data = RawDataFactory.createFromJson(FLIGHT);

		// The factory's choice of implementation follows the same property.
		assertEquals(MAP_BACKED ? "RawDataMap" : "RawDataJson", data.getClass().getSimpleName());
		assertEquals("AZA123", data.getId());
		assertEquals("FLIGHT", data.getType());
		assertEquals(Operation.DELETE, data.getOperation());
		// All three reserved keys are taken out of the content, so has() no longer sees any of
		// them.
		assertFalse(data.has(IRawData.KEY_ID) || data.has(IRawData.KEY_OPERATION) || data.has(IRawData.KEY_DATATYPE));
		assertEquals(350, data.getSafeInt("LEVEL"));
	}

	@Test
	void reservedKeysMoveOutOfMapElementAndXml() {
		Map<String, Object> map = new HashMap<>();
		map.put("ID", "7");
		map.put("DATA_TYPE", "TRACK");
		map.put("SPEED", 420);
		// a null value is left out, as JSON null is
		map.put("GATE", null);
		// create(Map) moves reserved keys out just as createFromJson does.
		IRawData fromMap = RawDataFactory.create(map);
		assertEquals("7", fromMap.getId());
		assertEquals("TRACK", fromMap.getType());
		// no OPER: the default operation stays
		assertEquals(Operation.INSERT, fromMap.getOperation());
		// Only SPEED is left, because ID and DATA_TYPE moved out and the null GATE was dropped.
		assertEquals(Set.of("SPEED"), fromMap.getKeys());

		IRawDataElement element = RawDataFactory.createElemFromJson("{\"ID\":\"9\",\"OPER\":\"UPDATE\",\"X\":1}");
		// An element keeps ID as an ordinary key; the key moves out only when create turns the
		// element into raw data.
		assertTrue(element.has("ID"));
		IRawData fromElement = RawDataFactory.create(element);
		assertEquals("9", fromElement.getId());
		// Here OPER is "UPDATE" in upper case, while FLIGHT used "delete", so the operation is
		// parsed regardless of case.
		assertEquals(Operation.UPDATE, fromElement.getOperation());
		assertEquals(Set.of("X"), fromElement.getKeys());

		// The XML text is a run of sibling tags with no single root element.
		IRawData fromXml = RawDataFactory.createFromXML("<ID>11</ID><OPER>bogus</OPER><NAME>x</NAME>");
		assertEquals("11", fromXml.getId());
		// An OPER value that names no operation reads as NONE, and getOperation with an argument
		// returns that argument in its place.
		assertEquals(Operation.NONE, fromXml.getOperation());
		assertEquals(Operation.UPDATE, fromXml.getOperation(Operation.UPDATE));
		assertEquals("x", fromXml.getSafeString("NAME"));
		assertEquals(Set.of("NAME"), fromXml.getKeys());

		// An empty record reports the NO_ID and UNKNOWN_DATA_TYPE constants.
		IRawData empty = RawDataFactory.create();
		assertTrue(empty.isEmpty());
		assertEquals(IRawData.NO_ID, empty.getId());
		assertEquals(IRawData.UNKNOWN_DATA_TYPE, empty.getType());
	}

	@Test
	void safeReadersFallBackToTheirDefaults() {
		IRawData data = RawDataFactory.createFromJson(FLIGHT);

		// A numeric value converts to each numeric type, and getSafeString gives its decimal text.
		assertEquals(350L, data.getSafeLong("LEVEL"));
		assertEquals(350.0, data.getSafeDouble("LEVEL"));
		assertEquals(350.0f, data.getSafeFloat("LEVEL"));
		assertEquals("350", data.getSafeString("LEVEL"));
		assertTrue(data.getSafeBoolean("RVSM"));

		// SPEED is "fast", which is not a number, so each numeric reader returns the given default
		// instead of throwing.
		assertEquals(-1, data.getSafeInt("SPEED", -1));
		assertEquals(-1L, data.getSafeLong("SPEED", -1L));
		assertEquals(-1.0, data.getSafeDouble("SPEED", -1.0));
		assertEquals(-1.0f, data.getSafeFloat("SPEED", -1.0f));

		// A missing key gives the type's zero, the empty string or false, unless a default is
		// passed.
		assertEquals(0, data.getSafeInt("MISSING"));
		assertEquals(7, data.getSafeInt("MISSING", 7));
		assertEquals("", data.getSafeString("MISSING"));
		assertEquals("none", data.getSafeString("MISSING", "none"));
		assertTrue(data.getSafeBoolean("MISSING", true));
		assertFalse(data.getSafeBoolean("MISSING"));
	}

	@Test
	void nestedElementsArraysAndKeys() {
		IRawData data = RawDataFactory.createFromJson(FLIGHT);

		// The nested object comes back as an element that can be read with the same getSafe
		// readers.
		IRawDataElement route = data.getSafeElement("ROUTE");
		assertEquals("ELB", route.getSafeString("FIX"));
		// ALT is the string "120", and getSafeInt still reads it as 120.
		assertEquals(120, route.getSafeInt("ALT"));
		assertTrue(data.getSafeElement("MISSING").isEmpty());

		IRawDataArray points = data.getSafeRawDataArray("POINTS");
		assertEquals(2, points.size());
		assertEquals("GIGLI", points.get(1).getSafeString("NAME"));
		assertEquals("TAQ", data.getRawDataArrayElem("POINTS", 0).getSafeString("NAME"));
		assertTrue(data.getSafeRawDataArray("MISSING").isEmpty());

		// SSR can be read as primitive ints or as a List of Integer, and TAGS as a list of
		// strings.
		assertArrayEquals(new int[] { 1, 2, 3 }, data.getArrayOfInt("SSR"));
		assertEquals(List.of("a", "b"), data.getListOfString("TAGS"));
		assertEquals(List.of(1, 2, 3), data.getArray("SSR"));

		assertTrue(data.has("ADEP"));
		assertFalse(data.isNull("ADEP"));
		// isNull is also true for a key that is absent.
		assertTrue(data.isNull("MISSING"));
		// remove returns the value it removed.
		assertEquals("LIRF", data.remove("ADEP"));
		assertFalse(data.has("ADEP"));

		Set<String> keys = Set.of("LEVEL", "SPEED", "RVSM", "ROUTE", "POINTS", "SSR", "TAGS");
		// getKeys, getNames and toMap report the same content keys: without the reserved ones and,
		// after the remove, without ADEP.
		assertEquals(keys, data.getKeys());
		assertEquals(keys, Set.copyOf(data.getNames()));
		assertEquals(keys, data.toMap().keySet());

		// toJsonString keeps nested objects and arrays as JSON structures rather than text, so
		// org.json can walk into them.
		JSONObject json = new JSONObject(data.toJsonString());
		assertEquals(keys, json.keySet());
		assertEquals("ELB", json.getJSONObject("ROUTE").getString("FIX"));
		assertEquals("GIGLI", json.getJSONArray("POINTS").getJSONObject(1).getString("NAME"));
	}

	@Test
	void arrayPutPadsUpToTheIndex() {
		IRawDataArray array = RawDataFactory.createArray();
		IRawDataElement first = RawDataFactory.createElemFromJson("{\"N\":1}");
		array.put(first);
		IRawDataElement fifth = RawDataFactory.createElemFromJson("{\"N\":5}");
		// Putting at index 4 into a one-element array fills indexes 1 to 3 with empty elements,
		// giving size 5.
		array.put(4, fifth);

		assertEquals(5, array.size());
		// get returns the very element objects that put was given.
		assertSame(first, array.get(0));
		assertTrue(array.get(1).isEmpty() && array.get(2).isEmpty() && array.get(3).isEmpty());
		assertSame(fifth, array.get(4));

		IRawDataElement second = RawDataFactory.createElem(Map.of("N", 2));
		// Putting at an index that already exists replaces that element and keeps the size.
		array.put(1, second);
		assertEquals(5, array.size());
		assertEquals(2, array.get(1).getSafeInt("N"));
	}

	@Test
	void auxiliaryDataImmutabilityAndEquality() {
		IRawData data = RawDataFactory.createFromJson(FLIGHT);
		// getAuxiliaryDataOpt stays empty until getAuxiliaryData is called. That call creates the
		// element that later puts go into.
		assertTrue(data.getAuxiliaryDataOpt().isEmpty());
		data.getAuxiliaryData().put("SOURCE", "radar");
		assertEquals("radar", data.getAuxiliaryDataOpt().get().getSafeString("SOURCE"));
		IRawDataElement aux = RawDataFactory.createElem();
		data.setAuxiliaryData(aux);
		assertSame(aux, data.getAuxiliaryData());

		assertFalse(data.isImmutable());
		// setImmutable returns the record itself, so the call can be chained.
		assertSame(data, data.setImmutable());
		// A change to an immutable record prints a warning naming its type and id on standard
		// output, which Console.capture collects.
		String warning = Console.capture(() -> data.setOperation(Operation.UPDATE));
		assertTrue(warning.contains("this is an immutable RawData!!! DataType=FLIGHT Id=AZA123"), warning);
		// the change is still applied
		assertEquals(Operation.UPDATE, data.getOperation());
		data.resetImmutable();
		// After resetImmutable the same kind of change prints nothing.
		assertEquals("", Console.capture(() -> data.setOperation(Operation.DELETE)));

		IRawData same = RawDataFactory.createFromJson(FLIGHT);
		IRawData other = RawDataFactory.createFromJson(FLIGHT.replace("LIRF", "LIMC"));
		// Two parses of the same text are equal, while a different ADEP value makes the records
		// unequal.
		assertEquals(same, RawDataFactory.createFromJson(FLIGHT));
		assertNotEquals(same, other);
		// the id takes part in equality as it does in the hash
		assertNotEquals(same, RawDataFactory.createFromJson(FLIGHT.replace("AZA123", "BAW9")));
	}

	@Test
	void concurrentReadsOfANestedValueShareOneInstance() throws Exception {
		ExecutorService pool = Executors.newFixedThreadPool(4);
		try {
			// Fifty rounds give the race many chances to lose a write.
			for (int round = 0; round < 50; round++) {
				// Each round builds a fresh record from nested maps. Four writers then add their
				// own key to the same nested element and array entry. If a read built a new
				// wrapper on each call, some writes would land on throwaway copies and the key
				// sets checked below would miss them.
				IRawData data = RawDataFactory.create(Map.of("ROUTE", Map.of("FIX", "ELB"), "POINTS", List.of(Map.of("N", 1))));
				// the JSON-backed array hands out copies of its elements, so it is read through org.json
				JSONArray points = MAP_BACKED ? null : (JSONArray) data.get("POINTS");
				// The barrier holds all four writers until every one is ready, so their first
				// reads of the nested values overlap.
				CyclicBarrier start = new CyclicBarrier(4);
				List<Callable<Object>> writers = new ArrayList<>();
				for (int i = 0; i < 4; i++) {
					String key = "K" + i;
					writers.add(() -> {
						start.await();
						data.getSafeElement("ROUTE").put(key, 1);
						return MAP_BACKED ? data.getRawDataArrayElem("POINTS", 0).put(key, 1) : points.getJSONObject(0).put(key, 1);
					});
				}
				// invokeAll waits for every writer, and get rethrows any failure that happened
				// inside a writer thread.
				for (Future<Object> writer : pool.invokeAll(writers))
					writer.get();
				assertEquals(Set.of("FIX", "K0", "K1", "K2", "K3"), data.getSafeElement("ROUTE").getKeys());
				assertEquals(Set.of("N", "K0", "K1", "K2", "K3"),
						MAP_BACKED ? data.getRawDataArrayElem("POINTS", 0).getKeys() : points.getJSONObject(0).keySet());
			}
		}
		finally {
			pool.shutdown();
		}
	}

}
