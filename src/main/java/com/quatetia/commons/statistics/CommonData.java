/*
 * Holds the shared name sets of the statistics package as three nested enums: time-point labels,
 * data topic types and order types. TimeOccurrences turns VariableNames constants into map keys
 * with name(), while the collector and time-occurrence managers key their maps on plain strings
 * whose spelling matches some TopicDataType and OrdersDataType constants.
 */
package com.quatetia.commons.statistics;

public class CommonData {

	/**
	 * Six time-point labels; TimeOccurrences stores each under its name(), so T1 becomes the key
	 * "T1", and calculateFirstMinusSecond(T6, T1) subtracts the T1 entry from the T6 entry.
	 */
	public enum VariableNames {
		T1,
		T2,
		T3,
		T4,
		T5,
		/**
		 * A label added after T6 works as a further key in the same times map, since keys come
		 * from name() and no method there limits the set.
		 */
		T6,
	}
	
	//***********************************************************
	// DDS types ************************************************
	//***********************************************************
	public enum TopicDataType {
		// INTERNAL
		BB_CFL_STEPS,
		/**
		 * The first part of TopicDataType is ordered by prefix with comment lines marking category
		 * ends, while the constants after APM_ZONES mix prefixes; the constants carry no fields or
		 * methods.
		 */
		BB_CPDLC_HISTORY,
		BB_CPDLC_FREETEXT,
		BB_CPDLC_GI_DIALOGUES,
		BB_FLIGHT_FREE_TEXT,
		BB_FLIGHTNUM_STNLOST,
		BB_TRACK_ALERT_ACK,
		BB_OPENGIFORKPANEL,
		BB_ORDER_RESULT,
		BB_PREVIEWMAPPING,
		BB_PRIVILEGE,
		BB_QNH_SELECTED,
		BB_RADARS_STATUS,
		BB_RTI_RJCACK,
		BB_SHOW_RWY,
		BB_STN_FLIGHTNUM,
		BB_STN_AMB,																
		BB_FLIGHTNUM_STN,
		BB_CALLSIGN_FLIGHTNUM,
		BB_HOLDING,															
	    CONTINGENCY,
	    CORLM_DATA,
		CPDLC_DATALINK,
		CPDLC_DIALOGUES,
		CPDLC_GENERIC,
		CPDLC_LOGON,
		ELIG_SID,
		ELIG_STAR,
		ELIG_MAPP,
		ENV_AERODROMECONFIGURATION,
		ENV_ALL_LP_DEFCOMRESP,
		ENV_ATSU_CURRENTFREQPLANRESP,
		ENV_ATSU_LPS,
		ENV_ATSU_RESPONSIBILITY,
		ENV_ADJACENTATSUS,
		ENV_ATSUCOPINFORMATION,
		ENV_ADJATSU_RESP,
		ENV_LPGROUPMAPPING,
		ENV_LPGROUPCONF,
		ENV_SECTORTABLE,
		ENV_LPGROUPSHAREDVOLUMES,
		ENV_ATSUMONITOR,
		ENV_ATSU_RESPPHONE,
		ENV_FAMILYOFOPERATORSLIST,
		ENV_FREQPLANLIST,
		ENV_GEN,
		ENV_OPERROOMCONF,
		ENV_OWNINFO,
		ENV_TSA,
		ENV_WPPARAMETERS,
		ENV_START_BULKSERVICE,
		ENV_END_BULKSERVICE,
		ENV_FAMILYSETTINGS,
		ENV_USERSETTINGS,
		ENV_PLAYBACKCONFIG,
		ENV_USERLOGINSTATUS,
		ENV_SERVER,
		ENV_MISSINGWIND,
		ENV_QNHSTANDARD,
		ENV_AUTOMATICUPDQNH,																
		ENV_ATSUSECTORLEVELS,
		ENV_HOLDING_AREAS,
		ENV_ALL_LP,																
		ENV_PREDEFINEDSID_LIST,
       	ENV_REMOTEDESKTOP,
		ENV_OES,
		ENV_ADJATSU_POINT, 
		ENV_AERODROME_QNH,
		ENV_CPDLCAIRSPACELIST,
		ENV_DATALINKPREFORMATTEDTEXT,
		ENV_DLREJECTEDAIRCRAFTCRITERIA,
		ENV_FAMILIESOFOPERATORSWP,
		ENV_MONITORLIST,
		ENV_MYRESPAERODROME,
		ENV_RESPONSIBILITIES,
		ENV_RWY_SID_LIST,
		ENV_RWY_STAR_LIST, 
		ENV_RESPPHONEPLAN_LIST, 
		ENV_LP_CPDLC_STATUS,
		ENV_AUTOMATICLOGONREQUESTREJECTION,
		ENV_LPMAPPING,
		ENV_PREDEFINEDIAPS,
		ENV_IAFS,
		ENV_PREDEFINEDSTAR_LIST,
		ENV_APMZONELIST,
		ENV_FREQPLAN,
		ENV_MYRESPFIX, 
		ENV_ATSU_RESPFREQINUSE,
		// END OF CATEGORY ---------------------------------
		ENV_APPLICATION,
		ENV_CLOSEDRUNWAYS,
		ENV_WTCSEPARATIONS, 
   	 	ENV_DEFAULTTRACKSFILTERS,
     	 // END OF CATEGORY ---------------------------------
        EXTERNAL_ORDER, 
        // --------------------------------------------------
        FLIGHT_COORDINATION, 
        FLIGHT_CONSULTSFPLREMINDERS,
        FLIGHT_DEP,
        FLIGHT_EFL,
        FLIGHT_FIRENTRY, 
        FLIGHT_FIREXIT,
        FLIGHT_FLDI,
        FLIGHT_HLD,
        FLIGHT_IAF,
        FLIGHT_IFL,
        FLIGHT_LND,
        FLIGHT_RELRESP,
        FLIGHT_SEL,
        FLIGHT_SFPLREMINDER,
        FLIGHT_VFL,
        /**
         * Its name() equals the first entry of the topic statistics lists, but those lists hold
         * plain strings, so renaming this constant does not rename them.
         */
        FLIGHT_EXTFLIGHT,
        FLIGHT_WHATIFCONTEXT,
        FLIGHT_WHATIFFLIGHT,
        FLIGHT_COORDFLIGHT, 
        FLIGHT_XFLSKIPFLIGHT,
        // --------------------------------------------------
		FPM_DATA,
		// END OF CATEGORY ---------------------------------
		INTERWP_MESSAGE,
		INTERWP_MESSAGE_RESPONSE,
		INTERWP_SUPERVISOR_MAP,
		// --------------------------------------------------
		ORDER_CONSULTATION,
		ORDER_FLIGHTPLANQUERY,
		// --------------------------------------------------
		SENSOR_STATUS,
		// --------------------------------------------------
		SNET,
		STN_LOST,
		TCT,
		// --------------------------------------------------
		// MULTISTREAM
		TRACK_DATA, 
		TRACK_FLIGHT, 
		TRACK_MODES, 
		// --------------------------------------------------
		APM_ZONES,
	
	    FLIGHT_TRJ,
		SNET_MAP,
		SNET_MAP_LIST,
	    SURV_STATUS, 
		BB_SHOW_ARP, 
	    BB_HOOK,
	    CORA_DATA,
        ADSC_REPORT,
		EPP_REPORT_DATATYPE,
		/**
		 * ECSP_FLIGHT and ECSP_TRACK below also match topic statistics entries only by spelling; a
		 * mismatch would not fail at compile time.
		 */
		ECSP_FLIGHT, 
		ECSP_TRACK,
		SUA_VIOLATED,
		ENV_ROOMCONF, 
		ENV_STRATEGICCONSTRAINTS,
   		ENV_ATSU_TRANSMITTED, 
		MAP_BOUNDARIES,
		AMAN_ROLE,
		AMAN_SEQUENCE,
		BB_AMAN_HOOK,
		PROTO_FORCE_TEMPLATE,
       	PROTO_FORCE_FIELD_COLOR,
       	PROTO_FORCE_ALLFIELDS_COLOR,
       	PROTO_FORCE_FIELD_VALUE_PRE,
       	PROTO_FORCE_FIELD_VALUE_POST,
	}
	
	/**
	 * AOC, TOC, CFL, SRC and WILCO_CLEARANCE also appear as strings in the
	 * m_ordersStatisticsToProcess lists, where the text, not this enum, serves as the map key.
	 */
	public enum OrdersDataType {
		AOC,
		TOC,
		CFL,
		SRC,
		CHANGE_RWY,
		SFPLCONSULTATION,
		WILCO_CLEARANCE	
	}
	

	/**
	 * The class holds only nested enums, so an instance carries no state.
	 */
	public CommonData() {}
}
