/*
 * Builds IRawData records and plain IRawDataElement objects, each either empty or from a map,
 * another element or a JSON string.
 */
package com.quatetia.commons.data;

import java.util.Map;

public interface IRawDataFactory {
	IRawData create();

	IRawData create(Map<String, Object> map);

	IRawData create(IRawDataElement element);

	IRawData createFromJson(String jsonStr);

	IRawDataElement createElem();

	IRawDataElement createElem(Map<String, Object> map);

	IRawDataElement createElem(IRawDataElement element);

	IRawDataElement createElem(String jsonStr);
}
