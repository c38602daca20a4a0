/*
 * Keeps two static registries of Collector objects: topic collectors created with the "DDS_"
 * prefix and order collectors created with "ORDER_", each keyed by name. The first getInstance
 * call registers a topic collector for each name in the topic list and then starts the timers in
 * both maps. The add and remove methods and the start and stop loops work on the same static maps.
 * Removing a collector stops its timer before dropping it from the map.
 */
package com.quatetia.commons.statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicCollectorsManagerXML {

    //TODO en code dur
    public static final List<String> m_topicStatisticsToProcess = List.of(
        "FLIGHT_EXTFLIGHT",
        "ECSP_FLIGHT","ECSP_TRACK",
        "FPM_DATA"
    );
    public static final List<String> m_ordersStatisticsToProcess = List.of(
        "AOC","TOC","CFL","SRC","MST","FPQ","WILCO_CLEARANCE"
    );
    
    /**
     * Returns the shared static map itself, so changes made through it are seen by every caller
     * and by the start/stop loops.
     */
    public Map<String, Collector> getPerfoCollectorsDDSMap() {
        return m_perfoCollectorsDDSMap;
    }

    public Map<String, Collector> getPerfoCollectorsOrdersMap() {
        return m_perfoCollectorsOrdersMap;
    }

    /**
     * Stays null until the first getInstance call.
     */
    private static TopicCollectorsManagerXML INSTANCE = null;

    /**
     * Only the first call builds the collectors; theSystem passed on later calls is ignored. It is
     * synchronized, so concurrent first calls register and start the collectors only once.
     */
    public static synchronized TopicCollectorsManagerXML getInstance(
        String theSystem) {
        if (null == INSTANCE) {
            
            INSTANCE = new TopicCollectorsManagerXML();
            for (String l_current:m_topicStatisticsToProcess){
                TopicCollectorsManagerXML.addDDSCollector(l_current, theSystem);
            }
            // Also starts any orders collectors that were added before this first call.
            startAllTimers();
        }

        return INSTANCE;
    }

    public static void addDDSCollector(String key,
            String theSystem) {

        Collector l_collector = new Collector(key, "DDS_", theSystem);
        // A second add with the same key replaces the earlier collector in the map.
        m_perfoCollectorsDDSMap.put(key, l_collector);
        
    }

    public static void addOrdersCollector(String p_key,
            String theSystem) {
            Collector l_collector = new Collector(p_key, "ORDER_", theSystem);
            m_perfoCollectorsOrdersMap.put(p_key, l_collector);
    }

    public static void removeDDSCollectors(String p_key) {
        // An unknown key makes get return null, so stopTimer throws NullPointerException. The
        // timer is stopped before the entry is removed from the map.
        m_perfoCollectorsDDSMap.get(p_key).stopTimer();
        m_perfoCollectorsDDSMap.remove(p_key);
    }

    public static void removeOrdersCollectors(String p_key) {
        m_perfoCollectorsOrdersMap.get(p_key).stopTimer();
        m_perfoCollectorsOrdersMap.remove(p_key);
    }

    public static void removeAllDDSCollectors() {
        // iterate over a copy since entries are removed from the map
        for (Map.Entry<String, Collector> entry : new ArrayList<>(m_perfoCollectorsDDSMap
                .entrySet())) {
            removeDDSCollectors(entry.getKey());
        }
    }

    public static void removeAllOrdersCollectors() {
        // iterate over a copy since entries are removed from the map
        for (Map.Entry<String, Collector> entry : new ArrayList<>(m_perfoCollectorsOrdersMap
                .entrySet())) {
            removeOrdersCollectors(entry.getKey());
        }
    }

    /**
     * Collectors added after this call are not started until it runs again.
     */
    public static void startAllTimers() {
        for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsDDSMap
                .entrySet()) {
            l_entry.getValue().startTimer();
        }
        for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsOrdersMap
                .entrySet()) {
            l_entry.getValue().startTimer();
        }
    }

    public static void stopAllTimers() {
        for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsDDSMap
                .entrySet()) {
            l_entry.getValue().stopTimer();
        }
        for (Map.Entry<String, Collector> l_entry : m_perfoCollectorsOrdersMap
                .entrySet()) {
            l_entry.getValue().stopTimer();
        }
    }

    /**
     * These maps are created when the class loads, so the static add methods work before
     * getInstance is called. HashMap order is unspecified, so the loops start and stop timers in
     * no fixed order.
     */
    public static final Map<String, Collector> m_perfoCollectorsDDSMap = new HashMap<String, Collector>();
    public static final Map<String, Collector> m_perfoCollectorsOrdersMap = new HashMap<String, Collector>();
}
