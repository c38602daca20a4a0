/*
 * A list of elements whose put methods either append or store at a given index.
 */
package com.quatetia.commons.data;

import java.util.List;

public interface IRawDataArray extends List<IRawDataElement> {
	void put(IRawDataElement value);

	void put(int index, IRawDataElement value);
}
