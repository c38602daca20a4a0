/*
 * Keeps one CollectorsContainer per scope in two static maps, one for DDS and one for orders, and
 * creates a container on the first request for its scope. The getters and the remove methods are
 * synchronized on the class, so concurrent first calls for a scope build only one container.
 */
package com.quatetia.commons.statistics;

import java.util.HashMap;
import java.util.Map;

public class CollectorsManager {

	public final static Map<String, CollectorsContainer> m_DDSCollectorsContainerMap = new HashMap<>();
	public final static Map<String, CollectorsContainer> m_OrdersCollectorsContainerMap = new HashMap<>();

	public Map<String,CollectorsContainer> getDDSCollectorsContainerMap() {
		return m_DDSCollectorsContainerMap;
	}
	
	public Map<String,CollectorsContainer> getOrdersCollectorsContainerMap() {
		return m_OrdersCollectorsContainerMap;
	}
	
	private static CollectorsManager INSTANCE = null;

	/**
	 * Lazy creation without synchronization; the instance only exposes the static maps.
	 */
	public static CollectorsManager getInstance() {
		if (null == INSTANCE) {
			INSTANCE = new CollectorsManager();
		}
		return INSTANCE;
	}

	/**
	 * type is used only on the first call for a scope; later calls return the existing container
	 * whatever type is passed.
	 */
	public static synchronized CollectorsContainer getDDSContainer(String scope, String type) {
		if (m_DDSCollectorsContainerMap.get(scope) == null)  {
			CollectorsContainer l_container = new CollectorsContainer(scope,type);
			m_DDSCollectorsContainerMap.put(scope, l_container);
		} 
		return m_DDSCollectorsContainerMap.get(scope);
	}
	
	public static synchronized CollectorsContainer getOrdersContainer(String scope, String type) {
		if (m_OrdersCollectorsContainerMap.get(scope) == null)  {
			CollectorsContainer l_container = new CollectorsContainer(scope,type);
			m_OrdersCollectorsContainerMap.put(scope, l_container);
		} 
		return m_OrdersCollectorsContainerMap.get(scope);
	}

	public static synchronized void removeDDSContainer(String scope) {
		// An unknown scope throws NullPointerException. Only this scope's collectors are removed.
		m_DDSCollectorsContainerMap.get(scope).removeAllDDSCollectors();
		m_DDSCollectorsContainerMap.remove(scope);
	}
	
	public static synchronized void removeOrdersContainer(String scope) {
		m_OrdersCollectorsContainerMap.get(scope).removeAllOrdersCollectors();
		m_OrdersCollectorsContainerMap.remove(scope);
	}
	
	/**
	 * Removes collectors but leaves the containers registered, so a later getDDSContainer returns
	 * a container with no collectors.
	 */
	public static synchronized void removeAllDDSCollectors() {
	    for (Map.Entry<String, CollectorsContainer> entry : m_DDSCollectorsContainerMap.entrySet()) {
	    	entry.getValue().removeAllDDSCollectors();
	    }
	}

	public static synchronized void removeAllOrdersCollectors() {
	    for (Map.Entry<String, CollectorsContainer> entry : m_OrdersCollectorsContainerMap.entrySet()) {
	    	entry.getValue().removeAllOrdersCollectors();
	    }
	}

}
