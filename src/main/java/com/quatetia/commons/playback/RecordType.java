package com.quatetia.commons.playback;

/**
 * Lists the kinds of payload a Record can be tagged with.
 */
public enum RecordType {
	HDI,

	CDB,

	TCA,

	PROPERTY,

	SNET_MAP,

	TRK,

	TCT,

	SCA,

	CFG,

	TPC,

	PLI,

}
