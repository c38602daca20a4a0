/*
 * A JSON-backed IRawData: the content lives in the inherited JSONObjectEx, while id, type,
 * operation, auxiliary data and the immutability flag are plain fields outside the JSON and are
 * not serialized with it. The setters for id, type and operation, as well as put, go through
 * checkImmutable. That check only prints a message, and only when the record is flagged immutable
 * and the current thread is the one that flagged it. Equality combines JSON similarity with these
 * fields.
 */
package com.quatetia.commons.data.json;

import com.fourflight.WP.ECI.edm.Operation;
import com.quatetia.commons.data.IRawData;
import com.quatetia.commons.data.IRawDataElement;
import com.quatetia.commons.log.LoggerFactory;
import com.leonardo.infrastructure.Strings;
import com.leonardo.infrastructure.log.ILogger;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

class RawDataJson extends JSONObjectEx implements IRawData {
	private static final long serialVersionUID = 1L;
	private JSONObjectEx m_auxData = null;
	/**
	 * The setters store empty or null ids and types as these placeholders, so once construction
	 * completes getId and getType never return null.
	 */
	private String m_id = NO_ID;
	private String m_dataType = UNKNOWN_DATA_TYPE;
	/**
	 * A new record defaults to INSERT, not NONE, so getOperation(defaultValue) returns INSERT
	 * until another operation is set.
	 */
	private Operation m_operation = Operation.INSERT;
	private boolean m_immutable = false;
	/**
	 * Id of the thread that set the flag, or -1 when the flag is unset; checkImmutable only
	 * reports from that thread.
	 */
	private long m_immutableThread = -1;

	RawDataJson() {
		super();
	}

	RawDataJson(Map<String, Object> map) {
		super(map);
	}

	RawDataJson(JSONObject json) {
		super(json);
	}

	RawDataJson(String json) {
		super(json);
	}

	@Override
	public String getId() {
		return m_id;
	}

	@Override
	public void setId(String value) {
		checkImmutable(Strings.concat("setId=", value));
		if (Strings.isNullOrEmpty(value)) {
			m_id = NO_ID;
		}
		else {
			m_id = value;
		}
	}

	@Override
	public String getType() {
		return m_dataType;
	}

	@Override
	public void setType(String value) {
		checkImmutable(Strings.concat("setType=", value));
		if (Strings.isNullOrEmpty(value)) {
			m_dataType = UNKNOWN_DATA_TYPE;
		}
		else {
			m_dataType = value;
		}
	}

	@Override
	public Operation getOperation() {
		return m_operation;
	}

	@Override
	public void setOperation(Operation value) {
		// value must be non-null, because its name is read for the message before the assignment.
		checkImmutable(Strings.concat("setOperation=", value.name()));
		m_operation = value;
	}

	@Override
	public void setAuxiliaryData(IRawDataElement auxiliaryData) {
		// No immutability check is made here. The argument must be a JSONObjectEx or null for the
		// cast to succeed.
		m_auxData = (JSONObjectEx) auxiliaryData;
	}

	@Override
	public Optional<IRawDataElement> getAuxiliaryDataOpt() {
		return Optional.ofNullable(m_auxData);
	}

	@Override
	public IRawDataElement getAuxiliaryData() {
		// Creates and keeps an empty element on the first call, so this never reports absence, and
		// afterwards getAuxiliaryDataOpt is non-empty.
		if (m_auxData == null) {
			m_auxData = new JSONObjectEx();
		}
		return m_auxData;
	}

	@Override
	public boolean isImmutable() {
		return m_immutable;
	}

	@Override
	public void setImmutable(boolean value) {
		m_immutable = value;
		// Clearing the flag also resets the owner thread to -1.
		m_immutableThread = value ? Thread.currentThread().getId() : -1;
	}

	/**
	 * A stored RawDataJson is returned as the same instance, and any other element becomes a new
	 * record parsed from its text. An out-of-range index, or text that isn't an object such as a
	 * number, yields an empty record.
	 */
	static RawDataJson getSafeRawData(JSONArrayEx jArray, int i) {
		try {
			var json = jArray.get(i);
			return json instanceof RawDataJson ? (RawDataJson) json : new RawDataJson(json.toString());
		}
		catch (JSONException e) {
			logger.logWarn("getSafeRawData", e);
			return new RawDataJson();
		}
	}

	@Override
	public JSONObject put(String key, Object value) throws JSONException {
		// The check runs before the wrapped put in JSONObjectEx, and the value is stored either
		// way.
		checkImmutable(Strings.concat("put of ", key));
		return super.put(key, value);
	}

	/**
	 * Uses the fields only, which equals compares too; unequal content can share a hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((m_auxData == null) ? 0 : m_auxData.hashCode());
		result = prime * result + ((m_id == null) ? 0 : m_id.hashCode());
		result = prime * result + ((m_operation == null) ? 0 : m_operation.hashCode());
		result = prime * result + ((m_dataType == null) ? 0 : m_dataType.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Uses getClass rather than instanceof, so a subclass instance never equals a plain
		// RawDataJson.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		var other = (RawDataJson) obj;

		// Equality compares the JSON content and the fields that hashCode uses; auxiliary data,
		// like any JSONObject, equals only itself.
		if (similar(other) && Objects.equals(m_id, other.m_id) && Objects.equals(m_dataType, other.m_dataType)
				&& Objects.equals(m_operation, other.m_operation) && Objects.equals(m_auxData, other.m_auxData)) {
			return true;
		}
		return false;
	}

	// Only reports the modification; the change itself is still applied
	private void checkImmutable(String source) {
		// A change from a thread other than the one that set the flag passes silently. The message
		// goes to standard output, not to the logger.
		if (this.m_immutable && this.m_immutableThread == Thread.currentThread().getId()) {
			var str = Strings.concat("===> ERROR!!!!!! this is an immutable RawData!!! DataType=", this.m_dataType, " Id=", m_id, " Action =", source, " ThreadName=", Thread.currentThread().getName(), "(", String.valueOf(this.m_immutableThread), ")");

			System.out.println(str);
		}
	}

	private static final ILogger logger = LoggerFactory.CreateLogger(RawDataJson.class);
}
