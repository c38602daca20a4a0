/*
 * Records named time points for one key, such as one flight, and derives intervals from them: the
 * gap between two labels or the span from earliest to latest recorded value.
 */
package com.quatetia.commons.statistics;

import java.util.HashMap;
import java.util.Map;

public class TimeOccurrences {

	
	// e.g. for every plane I have to save  "T1" : 123455, T2: 33333 ..... Txx: 9999999
	
	public String m_topicKey;
	
	/**
	 * Keyed by VariableNames name() text; putting the same label twice overwrites the earlier
	 * time.
	 */
	private Map<String, Long> m_TimesMap = new HashMap<>();
	
	public TimeOccurrences(String p_topicKey) {
		this.m_topicKey = p_topicKey;
	}
	
	public Map<String, Long> getTimesMap() {
		return m_TimesMap;
	}
	
	
	// e.g. T6 - T1
	public long calculateFirstMinusSecond(CommonData.VariableNames p_varName1, CommonData.VariableNames p_varName2) {
		
		// Both labels must already be recorded, since a missing one unboxes null and throws
		// NullPointerException.
		return m_TimesMap.get(p_varName1.name()) - m_TimesMap.get(p_varName2.name());
	}
	
	public long calculateFullTime() {
		
		Long l_minTime = getMinTime();
		Long l_maxTime = getMaxTime();
		
		// Example: T1=100, T3=250, T6=400 gives max 400 and min 100, so 300. An empty map gives -1
		// - -1 = 0.
		long l_elapsed = l_maxTime - l_minTime;
		
		return (l_elapsed > 0) ? l_elapsed : 0L; 		
	}
	
	
	private Long getMinTime() {
		
		// -1 marks "no value yet", so the first entry always becomes the starting minimum.
		long l_currMin = -1;
		
		for (Map.Entry<String, Long> l_entry : m_TimesMap.entrySet()) {
			if (l_currMin < 0 )
				l_currMin = l_entry.getValue();
			else if (l_entry.getValue() < l_currMin)
				l_currMin = l_entry.getValue();
		}
		
		return l_currMin;
	}
	
	private Long getMaxTime() {
		
		long l_currMax = -1;
		
		for (Map.Entry<String, Long> l_entry : m_TimesMap.entrySet()) {
			if (l_currMax < 0 )
				l_currMax = l_entry.getValue();
			else if (l_entry.getValue() > l_currMax)
				l_currMax = l_entry.getValue();
		}
		
		return l_currMax;
	}
	
	public boolean isTimeVarNamePresent(CommonData.VariableNames varName ) {
		
		// Compares case-insensitively, although stored keys come from name() and so match exactly.
		for (Map.Entry<String, Long> l_entry : m_TimesMap.entrySet())
			if ( l_entry.getKey().equalsIgnoreCase(varName.name()) )
				return true;
		
		return false;
	}
	
}
