/*
 * Stores recorded time points in two static two-level registries: topic or order name to
 * TimeOccurrencesContainer, then key to TimeOccurrences, then label to time. The first getInstance
 * call creates an empty container for each of the four topic names and seven order names, and the
 * add methods depend on those containers already being present. addOccurrenceTimeByTopicName and
 * addOccurrenceTimeByOrderName create the per-key entry on first use and then store or overwrite
 * one label's time. The single-occurrence getters read the same maps and return null for a key
 * never recorded.
 */
package com.quatetia.commons.statistics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
first = Map<String, TimeOccurrencesContainer> = all events organized by Topic class name
*/
public class TimeOccurrencesManager {

	
	
	// second map = key : varname : time
	private static final Map<String /*TOPIC CLASS NAME*/, TimeOccurrencesContainer> m_allTopicTimeOccurrences = new HashMap<>();

	
	/**
	 * Same shape as the topic map, keyed by order name; filled with empty containers by
	 * getInstance.
	 */
	private static final Map<String /*ORDER CLASS NAME*/, TimeOccurrencesContainer> m_allOrdersTimeOccurrences = new HashMap<>();
		
	public static final List<String> m_topicStatisticsToProcess = List.of(
			// BB_PER stats
			"FLIGHT_EXTFLIGHT", 
			"ECSP_FLIGHT",
			"ECSP_TRACK",
			"FPM_DATA") ; 

		public static final List<String> m_ordersStatisticsToProcess =List.of(
			"AOC",
			"TOC",
			"CFL",
			"SRC",
			"MST",
			"FPQ",
			"WILCO_CLEARANCE");
	
	/**
	 * Static and set once, so the container setup below runs only on the first getInstance call.
	 */
	private static TimeOccurrencesManager INSTANCE = null;

	// each topic class has its own time
	// topic class name --> Topickey --> time
	
	/**
	 * @return the lone instance of the TimeOccurrencesManager Manager
	 */
	public static synchronized TimeOccurrencesManager getInstance() {
		// Until this runs, both maps are empty, and the add methods would find no container for
		// any name.
		if (null == INSTANCE) {
			INSTANCE = new TimeOccurrencesManager();
			
			for (String l_current : m_topicStatisticsToProcess) {
				m_allTopicTimeOccurrences.put(l_current, new TimeOccurrencesContainer());
			}
			
			for (String l_current : m_ordersStatisticsToProcess) {
				m_allOrdersTimeOccurrences.put(l_current, new TimeOccurrencesContainer());
			}
			
		}
		
		return INSTANCE;
	}

	public Map<String, TimeOccurrencesContainer> getAllTopicTimeOccurrences() {
		return m_allTopicTimeOccurrences;
	}

	public Map<String, TimeOccurrencesContainer> getAllOrdersTimeOccurrences() {
		return m_allOrdersTimeOccurrences;
	}
	
	/**
	 * Puts a container under the name, replacing any existing one along with all its recorded
	 * times; this is also the way to register a name not in the lists.
	 */
	public static void addTopicOccurrences(String p_topicName, TimeOccurrencesContainer p_container) {
		m_allTopicTimeOccurrences.put(p_topicName, p_container);
	}
	
	public static void addOrderOccurrences(String p_orderName, TimeOccurrencesContainer p_container) {
		m_allOrdersTimeOccurrences.put(p_orderName, p_container);
	}
	
	
	// p_topicName = class name
	// p_topicKey is for example the callsign or "ext" or "ecsp equipcode"
	public synchronized void addOccurrenceTimeByTopicName(String p_topicName, String p_topicKey, CommonData.VariableNames p_varName, Long p_time) {
		
		// p_topicName must already have a container; for an unknown name get returns null and the
		// chained call throws NullPointerException.
		if (null == getInstance().getAllTopicTimeOccurrences().get(p_topicName).getTimeOccurrencesMap().get(p_topicKey)) {
		
			TimeOccurrences l_timeOcc = new TimeOccurrences(p_topicKey);
			getInstance().getAllTopicTimeOccurrences().get(p_topicName).addKey(p_topicKey, l_timeOcc);
		}
		
		// Example: adding ("ECSP_TRACK", "ext", T1, 100) then (…, T1, 150) leaves T1 at 150, since
		// put overwrites.
		getInstance().getAllTopicTimeOccurrences().get(p_topicName).getTimeOccurrencesMap().get(p_topicKey).getTimesMap().put(p_varName.name(), p_time);
		
	}
	
	
	// p_orderName = class name
	public synchronized void addOccurrenceTimeByOrderName(String p_orderName, String p_orderKey, CommonData.VariableNames p_varName, Long p_time) {
		
		// Same rule as for topics: the order name needs a container first, here from getInstance
		// or addOrderOccurrences.
		if (null == getInstance().getAllOrdersTimeOccurrences().get(p_orderName).getTimeOccurrencesMap().get(p_orderKey)) {
		
			TimeOccurrences l_timeOcc = new TimeOccurrences(p_orderKey);
			// The first time is stored before the entry is registered, which ends in the same
			// state as the topic path's create-then-put.
			l_timeOcc.getTimesMap().put (p_varName.name(), p_time);
			getInstance().getAllOrdersTimeOccurrences().get(p_orderName).addKey(p_orderKey, l_timeOcc);
		}
		else
			getInstance().getAllOrdersTimeOccurrences().get(p_orderName).getTimeOccurrencesMap().get(p_orderKey).getTimesMap().put (p_varName.name(), p_time);
	}
	
	public TimeOccurrences getTopicSingleTimeOccurrence (String p_topicName, String p_topicKey) {
		
		// Unknown key returns null; unknown topic name throws, as there is no container to ask.
		return m_allTopicTimeOccurrences.get(p_topicName).getTimeOccurrencesMap().get(p_topicKey);
	}
	
	public TimeOccurrences getOrderSingleTimeOccurrence (String p_orderName, String p_orderKey) {
		
		// Same lookup on the orders registry, with the same null and exception cases.
		return m_allOrdersTimeOccurrences.get(p_orderName).getTimeOccurrencesMap().get(p_orderKey);		
	}
	
}
