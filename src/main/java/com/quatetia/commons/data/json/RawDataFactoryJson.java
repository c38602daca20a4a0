/*
 * Backs IRawDataFactory with the JSON classes: records are RawDataJson and elements are
 * JSONObjectEx. Only the JSON content is carried into a new record, so its id, type and operation
 * start at their defaults.
 */
package com.quatetia.commons.data.json;

import com.quatetia.commons.data.IRawData;
import com.quatetia.commons.data.IRawDataElement;
import com.quatetia.commons.data.IRawDataFactory;

import java.util.Map;

public class RawDataFactoryJson implements IRawDataFactory {

	@Override
	public IRawData create() {
		return new RawDataJson();
	}

	@Override
	public IRawData create(Map<String, Object> map) {
		return new RawDataJson(map);
	}

	@Override
	public IRawData create(IRawDataElement element) {
		// element must be a JSONObjectEx. Its content is copied by reparsing, and any record
		// fields it carries are not kept.
		return new RawDataJson((JSONObjectEx) element);
	}

	@Override
	public IRawData createFromJson(String jsonStr) {
		return new RawDataJson(jsonStr);
	}

	@Override
	public IRawDataElement createElem() {
		return new JSONObjectEx();
	}

	@Override
	public IRawDataElement createElem(Map<String, Object> map) {
		return new JSONObjectEx(map);
	}

	@Override
	public IRawDataElement createElem(IRawDataElement element) {
		// Going through JSON text accepts any IRawDataElement implementation and yields an
		// independent copy.
		return new JSONObjectEx(element.toJsonString());
	}

	@Override
	public IRawDataElement createElem(String jsonStr) {
		return new JSONObjectEx(jsonStr);
	}
}
