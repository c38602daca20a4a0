/*
 * Describes a key/value record that carries an id, a data type and an operation beside its
 * content, plus optional auxiliary data and an immutability flag. The KEY_ constants name the
 * content keys that RawDataFactory moves into those properties. NO_ID and UNKNOWN_DATA_TYPE are
 * the placeholders the JSON implementation reports when no id or type was given.
 */
package com.quatetia.commons.data;

import com.fourflight.WP.ECI.edm.Operation;

import java.util.Optional;

public interface IRawData extends IRawDataElement {
	static final String KEY_ID = "ID";
	static final String KEY_OPERATION = "OPER";
	static final String KEY_DATATYPE = "DATA_TYPE";

	static final String NO_ID = "NO_ID";
	static final String UNKNOWN_DATA_TYPE = "UNKNOWN_DATA_TYPE";

	String getId();

	void setId(String value);

	String getType();

	void setType(String value);

	Operation getOperation();

	/**
	 * Treats NONE as no operation: a stored NONE yields defaultValue, and any other value is
	 * returned unchanged.
	 */
	default Operation getOperation(Operation defaultValue) {
		var op = getOperation();
		return op == Operation.NONE ? defaultValue : op;
	}

	default boolean isOperation(Operation value) {
		return value == getOperation();
	}

	void setOperation(Operation value);

	void setAuxiliaryData(IRawDataElement auxiliaryData);

	Optional<IRawDataElement> getAuxiliaryDataOpt();

	IRawDataElement getAuxiliaryData();

	boolean isImmutable();

	void setImmutable(boolean value);

	/**
	 * Both shortcuts return this, so a call can be chained onto a freshly created record.
	 */
	default IRawData setImmutable() {
		setImmutable(true);
		return this;
	}

	default IRawData resetImmutable() {
		setImmutable(false);
		return this;
	}

	boolean equals(Object obj);
}
