/*
 * Keeps two shared registries of Collector objects, one keyed by topic name and built with a
 * "DDS_" prefix, the other keyed by order name and built with an "ORDER_" prefix. Both are static
 * maps, so every instance and accessor sees the same entries. The first getInstance call fills the
 * orders registry from m_ordersStatisticsToProcess and then starts the timer of every registered
 * collector, including any DDS collector added before that call. The removal methods stop a
 * collector's timer before dropping its entry, and the bulk variants repeat that for each key.
 */
package com.quatetia.commons.statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandsCollectorsManager {

	/**
	 * Static, so getPerfoCollectorsDDSMap returns this same map whichever instance calls it;
	 * addDDSCollector fills it.
	 */
	public static final Map<String, Collector> m_perfoCollectorsDDSMap = new HashMap<>();

	public static final Map<String, Collector> m_perfoCollectorsOrdersMap = new HashMap<>();

	/**
	 * Returns the live static map rather than a copy, so changes made through it are seen by
	 * startAllTimers and stopAllTimers.
	 */
	public Map<String, Collector> getPerfoCollectorsDDSMap() {
		return m_perfoCollectorsDDSMap;
	}
	
	public Map<String, Collector> getPerfoCollectorsOrdersMap() {
		return m_perfoCollectorsOrdersMap;
	}
	
	/**
	 * Set once by getInstance and never reset, so the collector setup below runs a single time per
	 * class load.
	 */
	private static CommandsCollectorsManager INSTANCE = null;

	/**
	 * @return the lone instance of the performance monitor
	 */
	public static synchronized CommandsCollectorsManager getInstance(String theSystem) {
		// Synchronized, so two threads calling this at once build and start the collectors once.
		if (null == INSTANCE) {
			INSTANCE = new CommandsCollectorsManager();

			// create all collectors here
			for (String l_current : m_ordersStatisticsToProcess) {
				// theSystem reaches the collectors only here, on the first call; later calls
				// ignore the argument. With the seven names in the list, seven ORDER_ collectors
				// are created.
				addOrdersCollector(l_current, theSystem);
			}

			startAllTimers(); // start the timers immediately
		}

		return INSTANCE;
	}

	public static final List<String> m_topicStatisticsToProcess = List.of(
		// BB_PER stats
		"FLIGHT_EXTFLIGHT", 
		"ECSP_FLIGHT",
		"ECSP_TRACK",
		"FPM_DATA") ; 

	/**
	 * The entries become the keys of the orders map; the list is immutable, so any change has to
	 * be made here before getInstance runs.
	 */
	public static final List<String> m_ordersStatisticsToProcess =List.of(
		"AOC",
		"TOC",
		"CFL",
		"SRC",
		"MST",
		"FPQ",
		"WILCO_CLEARANCE");

	/**
	 * A repeated key replaces the earlier collector in the map, and this method does not stop the
	 * replaced collector's timer.
	 */
	public static void addDDSCollector(String key, String theSystem) {
		Collector l_collector = new Collector(key,"DDS_", theSystem);
		m_perfoCollectorsDDSMap.put(key, l_collector);
	}
	
	public static void addOrdersCollector(String p_key, String theSystem) {
		Collector l_collector = new Collector(p_key, "ORDER_", theSystem);
		m_perfoCollectorsOrdersMap.put(p_key, l_collector);
	}
	
	/**
	 * The key must be present: the collector is fetched and its timer stopped before the entry is
	 * removed, so it is stopped while still registered.
	 */
	public static void removeDDSCollectors(String p_key) {
		m_perfoCollectorsDDSMap.get(p_key).stopTimer();
		m_perfoCollectorsDDSMap.remove(p_key);
	}
	
 	public static void removeOrdersCollectors(String p_key) {
 		m_perfoCollectorsOrdersMap.get(p_key).stopTimer();
 		m_perfoCollectorsOrdersMap.remove(p_key);
	}
	
	public static void removeAllDDSCollectors() {
		// iterate over a copy, entries are removed from the map inside the loop
		for (Map.Entry<String, Collector> entry : new ArrayList<>(m_perfoCollectorsDDSMap.entrySet()))
		    removeDDSCollectors(entry.getKey());
	}
	
	public static void removeAllOrdersCollectors() {		
		for (Map.Entry<String, Collector> entry  : new ArrayList<>(m_perfoCollectorsOrdersMap.entrySet()))
		    removeOrdersCollectors(entry.getKey());
	}
	
	/**
	 * DDS collectors are started first, then order collectors; a second call calls startTimer
	 * again on every registered collector, whatever its state.
	 */
	public static void startAllTimers() {
		for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsDDSMap.entrySet())
			l_entry.getValue().startTimer();
		for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsOrdersMap.entrySet())
			l_entry.getValue().startTimer();
	}
	
	/**
	 * Stops timers without removing entries, so startAllTimers can start the same collectors
	 * again.
	 */
	public static void stopAllTimers() {
		for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsDDSMap.entrySet())
			l_entry.getValue().stopTimer();
		for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsOrdersMap.entrySet())
			l_entry.getValue().stopTimer();
	}
	
}
