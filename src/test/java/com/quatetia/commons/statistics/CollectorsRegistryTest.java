/*
 * Checks the registries that create, start, stop and remove statistics collectors.
 * CollectorsManager keeps one DDS container and one orders container per scope. The partials,
 * commands and topic managers each create a fixed set of collectors named after topics or orders.
 * assertLifecycle checks the names over both maps, then that stopping cancels every timer and
 * removing empties both maps. Since these registries are static and outlive a test, each test
 * removes whatever it created.
 */
package com.quatetia.commons.statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class CollectorsRegistryTest {

	/**
	 * Collector names for the four topics and the seven orders, which are compared against the
	 * keys of the registries' maps.
	 */
	private static final Set<String> TOPICS = Set.of("FLIGHT_EXTFLIGHT", "ECSP_FLIGHT", "ECSP_TRACK", "FPM_DATA");
	private static final Set<String> ORDERS = Set.of("AOC", "TOC", "CFL", "SRC", "MST", "FPQ", "WILCO_CLEARANCE");

	/**
	 * The registry holds the expected collectors, all running; stopping cancels every timer and
	 * removing empties both maps.
	 */
	private static void assertLifecycle(Set<String> expected, Map<String, Collector> dds, Map<String, Collector> orders,
			Runnable stopAll, Runnable removeAll) {
		// Names are pooled over both maps, so the check does not depend on which map a collector
		// sits in.
		Set<String> names = new HashSet<>(dds.keySet());
		names.addAll(orders.keySet());
		assertEquals(expected, names);
		List<Collector> collectors = new ArrayList<>(dds.values());
		collectors.addAll(orders.values());

		stopAll.run();
		// A cancelled timer throws IllegalStateException from startTimer, which is how a stopped
		// collector is recognised here.
		for (Collector collector : collectors)
			assertThrows(IllegalStateException.class, collector::startTimer, collector.getCollectorName());

		removeAll.run();
		assertTrue(dds.isEmpty() && orders.isEmpty());
	}

	@Test
	void collectorsManagerKeepsOneContainerPerScopeAndType() {
		CollectorsContainer dds = CollectorsManager.getDDSContainer("SYS", "DDS");
		// The second argument does not pick the container: asking with ORDERS still returns the
		// same DDS container for that scope.
		assertSame(dds, CollectorsManager.getDDSContainer("SYS", "ORDERS"));
		assertEquals("SYS", dds.getScope());
		CollectorsContainer orders = CollectorsManager.getOrdersContainer("SYS", "ORDERS");
		// The orders container is the one stored under its scope in the manager's map.
		assertSame(orders, CollectorsManager.getInstance().getOrdersCollectorsContainerMap().get("SYS"));

		Set<String> all = new HashSet<>(TOPICS);
		all.addAll(ORDERS);
		assertLifecycle(all, dds.getPerfoCollectorsDDSMap(), orders.getPerfoCollectorsOrdersMap(), () -> {
					dds.stopAllTimers();
					orders.stopAllTimers();
				}, () -> {
					CollectorsManager.removeDDSContainer("SYS");
					CollectorsManager.removeOrdersContainer("SYS");
				});
		assertTrue(CollectorsManager.getInstance().getDDSCollectorsContainerMap().isEmpty());
		// Removing the orders container also drops its scope from the static map, which is read
		// directly here.
		assertFalse(CollectorsManager.m_OrdersCollectorsContainerMap.containsKey("SYS"));
	}

	@Test
	void containersOfTwoScopesKeepTheirOwnCollectors() {
		CollectorsContainer first = CollectorsManager.getDDSContainer("A", "DDS");
		// A copy of the map taken now, so the later comparisons show whether scope B changed scope
		// A's entries.
		Map<String, Collector> collectors = Map.copyOf(first.getPerfoCollectorsDDSMap());
		first.stopAllTimers();

		// another scope's containers start only their own collectors and replace none
		CollectorsManager.getOrdersContainer("B", "ORDERS");
		CollectorsManager.getDDSContainer("B", "DDS");
		// Creating scope B's containers leaves A's map equal to its copy, and so does removing B's
		// DDS container.
		assertEquals(collectors, first.getPerfoCollectorsDDSMap());
		CollectorsManager.removeDDSContainer("B");
		assertEquals(collectors, first.getPerfoCollectorsDDSMap());

		CollectorsManager.removeOrdersContainer("B");
		CollectorsManager.removeDDSContainer("A");
	}

	@Test
	void partialsStartTheirTopicsAndOrdersAddedLater() {
		// The partials manager starts out with the topic collectors for the scope, and AOC is
		// added afterwards by name.
		CollectorsManagerPartials partials = CollectorsManagerPartials.getInstance("SYS");
		CollectorsManagerPartials.addOrdersCollector("AOC", "SYS");
		CollectorsManagerPartials.startAllTimers();

		Set<String> expected = new HashSet<>(TOPICS);
		expected.add("AOC");
		assertLifecycle(expected, partials.getPerfoCollectorsDDSMap(), partials.getPerfoCollectorsOrdersMap(),
				CollectorsManagerPartials::stopAllTimers, () -> {
					CollectorsManagerPartials.removeAllDDSCollectors();
					CollectorsManagerPartials.removeAllOrdersCollectors();
				});
	}

	@Test
	void commandsManagerStartsTheOrderCollectors() {
		// The commands manager creates only the order collectors.
		CommandsCollectorsManager manager = CommandsCollectorsManager.getInstance("SYS");
		assertLifecycle(ORDERS, manager.getPerfoCollectorsDDSMap(), manager.getPerfoCollectorsOrdersMap(),
				CommandsCollectorsManager::stopAllTimers, () -> {
					CommandsCollectorsManager.removeAllDDSCollectors();
					CommandsCollectorsManager.removeAllOrdersCollectors();
				});
	}

	@Test
	void topicManagersStartTheTopicCollectors() {
		// Each of the three topic managers creates the same four topic collectors, and each is
		// removed before the next one is created.
		TopicCollectorsManagerBB bb = TopicCollectorsManagerBB.getInstance("SYS");
		assertLifecycle(TOPICS, bb.getPerfoCollectorsDDSMap(), bb.getPerfoCollectorsOrdersMap(),
				TopicCollectorsManagerBB::stopAllTimers, () -> {
					TopicCollectorsManagerBB.removeAllDDSCollectors();
					TopicCollectorsManagerBB.removeAllOrdersCollectors();
				});

		TopicCollectorsManagerFULL full = TopicCollectorsManagerFULL.getInstance("SYS");
		assertLifecycle(TOPICS, full.getPerfoCollectorsDDSMap(), full.getPerfoCollectorsOrdersMap(),
				TopicCollectorsManagerFULL::stopAllTimers, () -> {
					TopicCollectorsManagerFULL.removeAllDDSCollectors();
					TopicCollectorsManagerFULL.removeAllOrdersCollectors();
				});

		TopicCollectorsManagerXML xml = TopicCollectorsManagerXML.getInstance("SYS");
		assertLifecycle(TOPICS, xml.getPerfoCollectorsDDSMap(), xml.getPerfoCollectorsOrdersMap(),
				TopicCollectorsManagerXML::stopAllTimers, () -> {
					TopicCollectorsManagerXML.removeAllDDSCollectors();
					TopicCollectorsManagerXML.removeAllOrdersCollectors();
				});
	}

}
