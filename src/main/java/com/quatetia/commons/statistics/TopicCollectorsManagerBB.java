/*
 * Keeps shared static registries of Collector objects for topics ("DDS_" prefix) and orders
 * ("ORDER_" prefix). The first getInstance call creates one DDS collector per entry of
 * m_topicStatisticsToProcess and then starts every registered collector's timer, orders included.
 * Add methods register a collector under a string key, and removal methods stop its timer before
 * dropping the entry. The maps belong to the class, so the getters return the same maps whichever
 * instance calls them.
 */
package com.quatetia.commons.statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicCollectorsManagerBB {

	/**
	 * Filled by getInstance with four entries, one per topic statistics name, plus any added
	 * through addDDSCollector.
	 */
	public static final Map<String, Collector> m_perfoCollectorsDDSMap = new HashMap<>();

	
	/**
	 * getInstance here creates no order collectors, so this map holds only what addOrdersCollector
	 * puts in.
	 */
	public static final Map<String, Collector> m_perfoCollectorsOrdersMap = new HashMap<>();
	

	
	public Map<String, Collector> getPerfoCollectorsDDSMap() {
		return m_perfoCollectorsDDSMap;
	}
	
	public Map<String, Collector> getPerfoCollectorsOrdersMap() {
		return m_perfoCollectorsOrdersMap;
	}
	
	/**
	 * Once set, never cleared; later getInstance calls skip creation and timer start.
	 */
	private static TopicCollectorsManagerBB INSTANCE = null;
	
	/**
	 * @return the lone instance of the performance monitor
	 */
	public static synchronized TopicCollectorsManagerBB getInstance(String theSystem) {
		// Synchronized, so concurrent first calls build and start the collectors only once.
		if (null == INSTANCE) {
			INSTANCE = new TopicCollectorsManagerBB();

			// create all collectors here
			for (String l_current : m_topicStatisticsToProcess) {
				// Only the first caller's theSystem reaches these collectors.
				addDDSCollector(l_current, theSystem);
			}

			startAllTimers(); // start the timers immediately
		}

		return INSTANCE;
	}

	/**
	 * Its entries become the DDS map keys; since List.of is immutable, changing the set of
	 * collected topics means editing this list.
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
	 * A repeated key replaces the earlier collector, and the replaced one's timer is not stopped
	 * by this method.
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
	 * Fetches and stops the collector before removing it, so the key must be registered.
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
		
		// The copy keeps iteration apart from the removals made by removeOrdersCollectors.
		for (Map.Entry<String, Collector> entry  : new ArrayList<>(m_perfoCollectorsOrdersMap.entrySet()))
		    removeOrdersCollectors(entry.getKey());
	}
	
	/**
	 * Runs over the DDS map, then the orders map, calling startTimer on each entry with no check
	 * of earlier state.
	 */
	public static void startAllTimers() {
		for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsDDSMap.entrySet())
			l_entry.getValue().startTimer();
		for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsOrdersMap.entrySet())
			l_entry.getValue().startTimer();
	}
	
	/**
	 * Entries stay registered after stopping, unlike the remove methods.
	 */
	public static void stopAllTimers() {
		for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsDDSMap.entrySet())
			l_entry.getValue().stopTimer();
		for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsOrdersMap.entrySet())
			l_entry.getValue().stopTimer();
	}
}
