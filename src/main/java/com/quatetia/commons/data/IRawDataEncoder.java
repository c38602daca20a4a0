/*
 * Supplies an encoded payload both as a full IRawData and as a plain element.
 */
package com.quatetia.commons.data;

public interface IRawDataEncoder {
	IRawData getBcvPayload();

	IRawDataElement getBcvElement();
}
