/*
 * Creates a Collector for each fixed metric name of one kind, topic names or order names, chosen
 * by the type string, and starts their timers. Each container keeps its own collector maps, so
 * startAllTimers, stopAllTimers and the remove methods act on this container's collectors only.
 */
package com.quatetia.commons.statistics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectorsContainer {

    public final Map<String,Collector> m_perfoCollectorsDDSMap = new HashMap<>();

    public final Map<String,Collector> m_perfoCollectorsOrdersMap = new HashMap<>();

    public final static List<String> m_topicStatisticsToProcess = List.of("FLIGHT_EXTFLIGHT", "ECSP_FLIGHT", "ECSP_TRACK", "FPM_DATA");
    public final static List<String> m_ordersStatisticsToProcess = List.of("AOC", "TOC", "CFL", "SRC", "MST", "FPQ", "WILCO_CLEARANCE");

    /**
     * Given to each collector as theSystem, where it appears in the printed log prefix.
     */
    public final String m_scope;

    public String getScope() {
    	return m_scope;
	}
    
    public Map<String,Collector> getPerfoCollectorsDDSMap() {
    	return m_perfoCollectorsDDSMap;
    }
    
    public Map<String,Collector> getPerfoCollectorsOrdersMap() {
    	return m_perfoCollectorsOrdersMap;
    }
    
    public CollectorsContainer(String scope, String type) {
    	this.m_scope = scope;
    	// A null type throws NullPointerException here. An unknown type creates no collectors.
    	switch (type) {
    	case "TOPIC": // no break
    	case "DDS":
    		for (String l_current : m_topicStatisticsToProcess) {
    			addDDSCollector(l_current, scope);
    		}
    		break;
    	case "ORDER": // no break
    	case "ORDERS":
    		for (String l_current : m_ordersStatisticsToProcess) {
    			addOrdersCollector(l_current, scope);
    		}
    		break;
    	default:
    		break;
    	}
    	// Collectors that are already running are skipped through Collector's m_isRunning check.
    	startAllTimers();
    }

    public void addDDSCollector(String key, String theSystem) {
        Collector l_collector = new Collector(key, "DDS_", theSystem);
        m_perfoCollectorsDDSMap.put(key, l_collector);
    }

    public void addOrdersCollector(String p_key, String theSystem) {
        Collector l_collector = new Collector(p_key, "ORDER_", theSystem);
        m_perfoCollectorsOrdersMap.put(p_key, l_collector);
    }

    public void removeDDSCollectors(String p_key) {
        // An unknown key makes get return null and throws NullPointerException; the timer is
        // stopped before the entry is removed.
        m_perfoCollectorsDDSMap.get(p_key).stopTimer();
        m_perfoCollectorsDDSMap.remove(p_key);
    }

    public void removeOrdersCollectors(String p_key) {
        m_perfoCollectorsOrdersMap.get(p_key).stopTimer();
        m_perfoCollectorsOrdersMap.remove(p_key);
    }

    public void removeAllDDSCollectors() {
        // iterate over a copy since the map is modified inside the loop
        for(Map.Entry<String,Collector> entry : new HashMap<>(m_perfoCollectorsDDSMap).entrySet()) {
        	removeDDSCollectors(entry.getKey());
        }        
    }

    public void removeAllOrdersCollectors() {
        // iterate over a copy since the map is modified inside the loop
        for(Map.Entry<String,Collector> entry : new HashMap<>(m_perfoCollectorsOrdersMap).entrySet()) {
        	removeOrdersCollectors(entry.getKey());
        }        
    }

    public void startAllTimers() {
        for (Map.Entry<String,Collector> l_entry : m_perfoCollectorsDDSMap.entrySet()) {
            l_entry.getValue().startTimer();
        }
        for (Map.Entry<String,Collector> l_entry : m_perfoCollectorsOrdersMap.entrySet()) {
            l_entry.getValue().startTimer();
        }
    }

    /**
     * Stopped collectors stay in the maps with cancelled timers, so a later startAllTimers on this
     * container throws IllegalStateException for them.
     */
    public void stopAllTimers() {
        for (Map.Entry<String,Collector> l_entry : m_perfoCollectorsDDSMap.entrySet()) {
            l_entry.getValue().stopTimer();
        }
        for (Map.Entry<String,Collector> l_entry : m_perfoCollectorsOrdersMap.entrySet()) {
            l_entry.getValue().stopTimer();
        }
    }


}
