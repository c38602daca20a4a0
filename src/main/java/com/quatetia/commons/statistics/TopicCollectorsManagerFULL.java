/*
 * Keeps static registries of Collector objects for topics, built with a "DDS_" prefix, and for
 * orders, built with an "ORDER_" prefix. On the first getInstance call it creates a DDS collector
 * for each name in m_topicStatisticsToProcess, then starts the timers of every collector in both
 * maps. Removal stops a collector's timer before taking it out of its map. The maps are static, so
 * all instances share them.
 */
package com.quatetia.commons.statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicCollectorsManagerFULL {

	/**
	 * Holds the four collectors made by getInstance and any others added with addDDSCollector.
	 */
	public static final Map<String, Collector> m_perfoCollectorsDDSMap = new HashMap<>();

	
	/**
	 * getInstance here creates no order collectors, so this map holds only what addOrdersCollector
	 * registers.
	 */
	public static final Map<String, Collector> m_perfoCollectorsOrdersMap = new HashMap<>();
	

	
	public Map<String, Collector> getPerfoCollectorsDDSMap() {
		return m_perfoCollectorsDDSMap;
	}
	
	public Map<String, Collector> getPerfoCollectorsOrdersMap() {
		return m_perfoCollectorsOrdersMap;
	}
	
	/**
	 * Set on the first getInstance call only; afterwards the setup block is skipped.
	 */
	private static TopicCollectorsManagerFULL INSTANCE = null;
	
	/**
	 * @return the lone instance of the performance monitor
	 */
	public static synchronized TopicCollectorsManagerFULL getInstance(String theSystem) {
		// Synchronized, so concurrent first calls create and start the collectors only once.
		if (null == INSTANCE) {
			INSTANCE = new TopicCollectorsManagerFULL();

			// create all collectors here
			for (String l_current : m_topicStatisticsToProcess) {
				// theSystem is handed to each collector only on this first call; later values are
				// ignored.
				addDDSCollector(l_current, theSystem);
			}

			startAllTimers(); // start the timers immediately
		}

		return INSTANCE;
	}

	/**
	 * Four names, so four DDS collectors are created; the list is immutable and has to be edited
	 * here.
	 */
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
	 * put replaces an earlier collector with the same key, and the replaced collector's timer is
	 * left as it was.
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
	 * The key must exist, since the collector is looked up and stopped before the entry is
	 * removed.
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
		
		// Iterates a snapshot, because removeOrdersCollectors changes the map during the loop.
		for (Map.Entry<String, Collector> entry  : new ArrayList<>(m_perfoCollectorsOrdersMap.entrySet()))
		    removeOrdersCollectors(entry.getKey());
	}
	
	/**
	 * Calls startTimer on each DDS collector, then on each order collector, whether or not it was
	 * started before.
	 */
	public static void startAllTimers() {
		for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsDDSMap.entrySet())
			l_entry.getValue().startTimer();
		for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsOrdersMap.entrySet())
			l_entry.getValue().startTimer();
	}
	
	/**
	 * Stops timers but keeps every entry, so startAllTimers can start them again.
	 */
	public static void stopAllTimers() {
		for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsDDSMap.entrySet())
			l_entry.getValue().stopTimer();
		for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsOrdersMap.entrySet())
			l_entry.getValue().stopTimer();
	}
}
