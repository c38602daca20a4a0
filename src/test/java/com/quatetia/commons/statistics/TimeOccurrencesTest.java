/*
 * Tests the per-key time tracking of the statistics package. TimeOccurrences holds named time
 * points for one key, TimeOccurrencesContainer maps keys to those holders, and the
 * TimeOccurrencesManager from getInstance files points under a topic or order group and a key. The
 * first test fills the time map directly, then checks differences, full time and presence. The
 * second works only through the manager, including a topic that has to be registered before points
 * can be added to it.
 */
package com.quatetia.commons.statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatetia.commons.statistics.CommonData.VariableNames;

import org.junit.jupiter.api.Test;

class TimeOccurrencesTest {

	@Test
	void timePointsGiveDifferencesFullTimeAndPresence() {
		TimeOccurrences times = new TimeOccurrences("AZA123");
		// An empty map gives a full time of 0.
		assertEquals(0L, times.calculateFullTime());
		times.getTimesMap().put("T3", 1350L);
		times.getTimesMap().put("T6", 1500L);
		times.getTimesMap().put("T1", 1200L);
		// The key is lower-case, yet the presence check below still expects VariableNames.T2 to be
		// found.
		times.getTimesMap().put("t2", 1250L);

		// 1500 − 1200 = 300: the T6 value minus the T1 value.
		assertEquals(300L, times.calculateFirstMinusSecond(VariableNames.T6, VariableNames.T1));
		// Here the full time equals the span from T1 at 1200 to T6 at 1500.
		assertEquals(300L, times.calculateFullTime());
		assertTrue(times.isTimeVarNamePresent(VariableNames.T2));
		assertFalse(times.isTimeVarNamePresent(VariableNames.T4));

		TimeOccurrencesContainer container = new TimeOccurrencesContainer();
		container.addKey("AZA123", times);
		assertSame(times, container.getTimeOccurrences("AZA123"));
		container.removeKey("AZA123");
		assertNull(container.getTimeOccurrences("AZA123"));
	}

	@Test
	void managerKeepsTimesByTopicAndOrderName() {
		TimeOccurrencesManager manager = TimeOccurrencesManager.getInstance();
		// FPM_DATA is accepted without registration here, unlike UNKNOWN below; 450 − 100 gives
		// the 350 checked next.
		manager.addOccurrenceTimeByTopicName("FPM_DATA", "AZA123", VariableNames.T1, 100L);
		manager.addOccurrenceTimeByTopicName("FPM_DATA", "AZA123", VariableNames.T4, 450L);
		assertEquals(350L, manager.getTopicSingleTimeOccurrence("FPM_DATA", "AZA123")
				.calculateFirstMinusSecond(VariableNames.T4, VariableNames.T1));
		// Looking up the same key under ECSP_TRACK gives null rather than the FPM_DATA entry.
		assertNull(manager.getTopicSingleTimeOccurrence("ECSP_TRACK", "AZA123"));

		manager.addOccurrenceTimeByOrderName("CFL", "order-1", VariableNames.T1, 10L);
		manager.addOccurrenceTimeByOrderName("CFL", "order-1", VariableNames.T2, 25L);
		// 25 − 10 = 15.
		assertEquals(15L, manager.getOrderSingleTimeOccurrence("CFL", "order-1").calculateFullTime());

		// Adding under a topic that was never registered throws NullPointerException.
		assertThrows(NullPointerException.class,
				() -> manager.addOccurrenceTimeByTopicName("UNKNOWN", "k", VariableNames.T1, 1L));
		// Once UNKNOWN is registered with a fresh container, the same call that threw before
		// succeeds.
		TimeOccurrencesManager.addTopicOccurrences("UNKNOWN", new TimeOccurrencesContainer());
		manager.addOccurrenceTimeByTopicName("UNKNOWN", "k", VariableNames.T1, 1L);
		assertTrue(manager.getTopicSingleTimeOccurrence("UNKNOWN", "k").isTimeVarNamePresent(VariableNames.T1));
	}

}
