/*
 * Maps each key, such as a flight identifier, to its TimeOccurrences; TimeOccurrencesManager keeps
 * one container per topic or order name.
 */
package com.quatetia.commons.statistics;

import java.util.HashMap;
import java.util.Map;

public class TimeOccurrencesContainer {

	//key--> topickey -- timeOcc
	private Map<String, TimeOccurrences> m_timeOccurrences = new HashMap<>();

	public Map<String, TimeOccurrences> getTimeOccurrencesMap() {
		return m_timeOccurrences;
	}
	
	public TimeOccurrences getTimeOccurrences(String p_key) {
		return m_timeOccurrences.get(p_key);
	}	

	public void removeKey(String p_theKey) {
		m_timeOccurrences.remove(p_theKey);
	}
	
	public void addKey(String p_theKey, TimeOccurrences p_occurrence) {
		// An existing key is replaced, discarding its recorded times.
		m_timeOccurrences.put(p_theKey, p_occurrence);
	}
	
}
