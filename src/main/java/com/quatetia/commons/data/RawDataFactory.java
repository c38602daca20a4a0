/*
 * Static entry point that builds records and elements through one backend chosen at class load.
 * For records built from existing content, it moves the ID, DATA_TYPE and OPER keys out of the
 * content and into the record's id, type and operation. Elements and empty records are returned
 * exactly as the backend builds them. It also supplies the list type used for arrays of elements.
 */
package com.quatetia.commons.data;

import com.fourflight.WP.ECI.edm.Operation;
import com.quatetia.commons.data.json.RawDataFactoryJson;
import com.quatetia.commons.data.map.RawDataFactoryMap;
import com.leonardo.infrastructure.ArgumentManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.XML;

public final class RawDataFactory {
	/**
	 * Chosen once when the class loads and never changed afterwards: the map backend when the
	 * boolean argument newrawdata is set, otherwise the JSON backend.
	 */
	private static final IRawDataFactory m_factory = ArgumentManager.getBooleanOf("newrawdata") ? new RawDataFactoryMap() : new RawDataFactoryJson();

	private RawDataFactory() {}

	public static IRawData create(Map<String, Object> map) {
		return clearInvalidKeys(m_factory.create(map));
	}

	public static IRawData create(IRawDataElement element) {
		return clearInvalidKeys(m_factory.create(element));
	}

	public static IRawData create() {
		return m_factory.create();
	}

	public static IRawData createFromJson(String jsonStr) {
		return clearInvalidKeys(m_factory.createFromJson(jsonStr));
	}

	public static IRawData createFromXML(String xmlContent) {
		// The XML is first converted with org.json's XML.toJSONObject and turned into a map, so
		// the record goes through create(map) and the same key handling.
		return clearInvalidKeys(create(XML.toJSONObject(xmlContent).toMap()));
	}

	public static IRawDataElement createElem() {
		return m_factory.createElem();
	}

	public static IRawDataElement createElem(Map<String, Object> map) {
		return m_factory.createElem(map);
	}

	public static IRawDataElement createElem(IRawDataElement element) {
		return m_factory.createElem(element);
	}

	public static IRawDataElement createElemFromJson(String jsonStr) {
		return m_factory.createElem(jsonStr);
	}

	public static IRawDataArray createArray() {
		return new RawDataArray();
	}

	public static class RawDataArray extends ArrayList<IRawDataElement> implements IRawDataArray {
		private static final long serialVersionUID = 2210360077185004270L;

		public RawDataArray() {}

		public RawDataArray(int initialCapacity) {
			super(initialCapacity);
		}

		@Override
		public void put(IRawDataElement value) {
			super.add(value);
		}

		@Override
		public void put(int index, IRawDataElement value) {
			// Pads with empty elements until index exists. With size 2 and index 4, the loop runs
			// for i = 1, 2 and 3, adding three elements to reach size 5; set then replaces slot 4.
			// An index below the size adds nothing and just replaces that slot.
			for (int i = size() - 1; i < index; i++) {
				add(RawDataFactory.createElem());
			}
			super.set(index, value);
		}

	}

	/**
	 * A key counts as present only when its text is non-empty, and getSafeString returns an empty
	 * string for a missing key, so missing keys are left alone. Each present key is removed from
	 * the content and its text is passed to the matching setter, with OPER parsed by
	 * Operation.fromString.
	 */
	private static IRawData clearInvalidKeys(IRawData rawData) {
		var type = rawData.getSafeString(IRawData.KEY_DATATYPE);
		var id = rawData.getSafeString(IRawData.KEY_ID);
		var operation = rawData.getSafeString(IRawData.KEY_OPERATION);

		if (!type.isEmpty()) {
			rawData.remove(IRawData.KEY_DATATYPE);
			rawData.setType(type);
		}

		if (!id.isEmpty()) {
			rawData.remove(IRawData.KEY_ID);
			rawData.setId(id);
		}

		if (!operation.isEmpty()) {
			rawData.remove(IRawData.KEY_OPERATION);
			rawData.setOperation(Operation.fromString(operation));
		}
		return rawData;
	}

}
