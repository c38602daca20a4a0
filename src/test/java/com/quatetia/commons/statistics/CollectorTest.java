/*
 * Checks a statistics Collector. calculateData sums up the samples added with addToBuffer or
 * addIfAbsent, prints min, max, count, average and the 95th and 99th percentiles for the cycle,
 * and starts a new cycle, printing nothing when a cycle is empty. Samples added from other threads
 * while a cycle is printed must be counted exactly once. Starting a timer after it has been
 * stopped throws.
 */
package com.quatetia.commons.statistics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatetia.commons.Console;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class CollectorTest {

	private static String stats(String body) {
		// Every printed line ends with the scope and the prefixed collector name in brackets.
		return " - [PERFO_DATA_SYS] - [DDS_FPM_DATA " + body + "]\n";
	}

	@Test
	void calculateDataPrintsTheStatisticsOfEachCycle() {
		Collector collector = new Collector("FPM_DATA", "DDS_", "SYS");
		// 51..100 then 1..50, so the first sample is neither the minimum nor the maximum
		for (long i = 0; i < 100; i++)
			assertTrue(collector.addToBuffer((i + 50) % 100 + 1));

		String first = Console.capture(collector::calculateData);
		// For samples 1 to 100 the average 50.5 prints as 50, and the 95th and 99th percentiles
		// are the 95th and 99th smallest samples.
		assertTrue(first.endsWith(stats("Min = 1 , Max = 100, occurrs = 100 , Avg (Ms)= 50 , "
				+ "95th percentile (Ms)= 95 , 99th percentile (Ms)= 99")), first);

		collector.addToBuffer(3L);
		collector.addToBuffer(4L);
		String second = Console.capture(collector::calculateData);
		// For 3 and 4 the average 3.5 prints as 3, and both percentiles land on the larger sample.
		assertTrue(second.endsWith(stats("Min = 3 , Max = 4, occurrs = 2 , Avg (Ms)= 3 , "
				+ "95th percentile (Ms)= 4 , 99th percentile (Ms)= 4")), second);

		// The previous call emptied the buffer, so this cycle prints nothing.
		assertEquals("", Console.capture(collector::calculateData));
	}

	@Test
	void samplesAddedWhileACycleIsCalculatedAreAllCounted() throws Exception {
		Collector collector = new Collector("ECSP_TRACK", "DDS_", "SYS");
		Callable<Object> adder = () -> {
			for (int i = 0; i < 100000; i++)
				assertTrue(collector.addToBuffer(1L));
			return null;
		};
		ExecutorService pool = Executors.newFixedThreadPool(2);
		List<Future<Object>> adders = List.of(pool.submit(adder), pool.submit(adder));
		pool.shutdown();
		// the timer thread's part, run here while the samples come in
		StringBuilder printed = new StringBuilder();
		// calculateData keeps running while the adders are busy. The last call after get() picks
		// up anything the final running call missed.
		while (!pool.isTerminated())
			printed.append(Console.capture(collector::calculateData));
		for (Future<Object> added : adders)
			added.get();
		printed.append(Console.capture(collector::calculateData));

		Matcher counts = Pattern.compile("occurrs = (\\d+)").matcher(printed);
		int total = 0;
		while (counts.find())
			total += Integer.parseInt(counts.group(1));
		// The counts of all cycles must add up to exactly the 200000 samples added, with none lost
		// or counted twice.
		assertEquals(200000, total);
	}

	@Test
	void addIfAbsentKeepsTheFirstSampleOfAKeyForTwoCycles() {
		Collector collector = new Collector("AOC", "ORDER_", "SYS");
		assertTrue(collector.addIfAbsent("A", 10));
		// A second sample for a key already seen is refused.
		assertFalse(collector.addIfAbsent("A", 20));
		Console.capture(collector::calculateData);

		// After one cycle A is still refused, while the new key B is accepted.
		assertFalse(collector.addIfAbsent("A", 30));
		assertTrue(collector.addIfAbsent("B", 40));
		String printed = Console.capture(collector::calculateData);
		// Only B's 40 is in this cycle, because A's first sample went into the previous one.
		assertTrue(printed.contains("Min = 40 , Max = 40, occurrs = 1 "), printed);

		// After the second cycle A is accepted again.
		assertTrue(collector.addIfAbsent("A", 50));
	}

	@Test
	void timersStartAndStop() {
		Collector collector = new Collector("TOC", "ORDER_", "SYS");
		collector.startTimer();
		// Calling startTimer on a running timer does not throw.
		collector.startTimer();
		collector.stopTimer();
		// a cancelled timer takes no new schedule
		assertThrows(IllegalStateException.class, collector::startTimer);
		// Calling stopTimer on a stopped timer does not throw either.
		collector.stopTimer();
	}

}
