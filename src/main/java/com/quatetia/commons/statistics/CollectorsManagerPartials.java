/*
 * Singleton that owns its own static collector maps, separate from CollectorsContainer's. The
 * first getInstance call creates a DDS collector for each topic name, labelled with the given
 * system, and starts all timers. Order collectors exist only through explicit addOrdersCollector
 * calls, and their timers start only when startAllTimers is called.
 */
package com.quatetia.commons.statistics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectorsManagerPartials {

    public final static Map<String,Collector> m_perfoCollectorsDDSMap = new HashMap<>();

    public final static Map<String,Collector> m_perfoCollectorsOrdersMap = new HashMap<>();

    public final static List<String> m_topicStatisticsToProcess = List.of("FLIGHT_EXTFLIGHT", "ECSP_FLIGHT", "ECSP_TRACK", "FPM_DATA");
    public final static List<String> m_ordersStatisticsToProcess = List.of("AOC", "TOC", "CFL", "SRC", "MST", "FPQ", "WILCO_CLEARANCE");

    public Map<String,Collector> getPerfoCollectorsDDSMap() {
    	return m_perfoCollectorsDDSMap;
    }
    
    public Map<String,Collector> getPerfoCollectorsOrdersMap() {
    	return m_perfoCollectorsOrdersMap;
    }

	private static CollectorsManagerPartials INSTANCE = null;

    /**
     * theSystem matters only on the first call, and later calls return the existing instance. It is
     * synchronized, so concurrent first calls fill the maps only once.
     */
    public static synchronized CollectorsManagerPartials getInstance(String theSystem) {
		if (null == INSTANCE) {
	    	INSTANCE = new CollectorsManagerPartials();
	        for (String l_current : m_topicStatisticsToProcess) {
	        	addDDSCollector(l_current,theSystem);
	        }
	        startAllTimers();
  		}
    	return INSTANCE;
    }

    public static void addDDSCollector(String key, String theSystem) {
        Collector l_collector = new Collector(key, "DDS_", theSystem);
        // Collectors added here are not started until startAllTimers runs; put replaces any entry
        // with the same key.
        m_perfoCollectorsDDSMap.put(key, l_collector);
    }

    public static void addOrdersCollector(String p_key, String theSystem) {
        Collector l_collector = new Collector(p_key, "ORDER_", theSystem);
        m_perfoCollectorsOrdersMap.put(p_key, l_collector);
    }

    public static void removeDDSCollectors(String p_key) {
        // An unknown key makes get return null and throws NullPointerException.
        m_perfoCollectorsDDSMap.get(p_key).stopTimer();
        m_perfoCollectorsDDSMap.remove(p_key);
    }

    public static void removeOrdersCollectors(String p_key) {
        m_perfoCollectorsOrdersMap.get(p_key).stopTimer();
        m_perfoCollectorsOrdersMap.remove(p_key);
    }

    /**
     * getInstance does not fill the maps again after this, because INSTANCE is already set.
     */
    public static void removeAllDDSCollectors() {
        // iterate over a copy since the map is modified inside the loop
        for(Map.Entry<String,Collector> entry : new HashMap<>(m_perfoCollectorsDDSMap).entrySet()) {
        	removeDDSCollectors(entry.getKey());
        }        
    }

    public static void removeAllOrdersCollectors() {
        // iterate over a copy since the map is modified inside the loop
        for(Map.Entry<String,Collector> entry : new HashMap<>(m_perfoCollectorsOrdersMap).entrySet()) {
        	removeOrdersCollectors(entry.getKey());
        }        
    }

    /**
     * Collectors that are already running are skipped through Collector's m_isRunning check.
     */
    public static void startAllTimers() {
        for (Map.Entry<String,Collector> l_entry : m_perfoCollectorsDDSMap.entrySet()) {
            l_entry.getValue().startTimer();
        }
        for (Map.Entry<String,Collector> l_entry : m_perfoCollectorsOrdersMap.entrySet()) {
            l_entry.getValue().startTimer();
        }
    }

    /**
     * Stopped collectors stay in the maps with cancelled timers, so a later startAllTimers throws
     * IllegalStateException for them.
     */
    public static void stopAllTimers() {
        for (Map.Entry<String,Collector> l_entry : m_perfoCollectorsDDSMap.entrySet()) {
            l_entry.getValue().stopTimer();
        }
        for (Map.Entry<String,Collector> l_entry : m_perfoCollectorsOrdersMap.entrySet()) {
            l_entry.getValue().stopTimer();
        }
    }


}
