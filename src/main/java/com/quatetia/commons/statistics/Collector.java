/*
 * Gathers long samples for one named metric into one of two lists. Once startTimer runs, it uses
 * its own Timer thread every 60 seconds to compute min, max, count, average and the 95th and 99th
 * percentiles of the filled list, and prints them to standard output. calculateData swaps the
 * active list before computing, so new samples go to the other list while the old one is read, and
 * then clears the old one. A 0/1 flag acts as a lock, and adds are refused while it is 1; the adds
 * and calculateData are also synchronized on the collector, as the timer thread runs beside callers.
 * addIfAbsent also keeps only the first sample for each key across the current and previous cycle.
 */
package com.quatetia.commons.statistics;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * This object can collect time values in a list.
 * As soon the startTimer() is called the list will be calculated every 60 seconds
 * in order to extract details.
 */
public class Collector {

    private String m_dataName;
    private String m_dataType;
    private String m_system;

    private Timer m_myTimer;
    private boolean m_isRunning = false;

    private String m_buff1Name = "BUFF_1";
    private String m_buff2Name = "BUFF_2";

    private List<Long> m_buff1 = new ArrayList<>();
    private List<Long> m_buff2 = new ArrayList<>();

    /**
     * Set to 1 while manageFirstTimeOccurrencesCheckLists moves the key lists; checkLock then
     * returns false, and addToBuffer, addIfAbsent and getCurrentBufferName refuse to act.
     */
    private int currBufferLock = 0; // 0 free 1 locked

    /**
     * Chooses which list receives new samples by comparing names, starting with BUFF_1.
     */
    private String m_currentBufferName = m_buff1Name;

    /**
     * -1 means no value has been seen yet this cycle; cleanAll resets both fields to -1 after
     * printing.
     */
    private long m_minValue = -1;
    private long m_maxValue = -1;

    private long m_perc99;
    private long m_perc95;
    
    /**
     * Keys accepted this cycle. They move to m_prevFirstOccurrence only when this list is
     * non-empty, so previous keys stay blocked through cycles in which no new key arrives.
     */
    private final List<String> m_firstOccurrence = new ArrayList<>();
    private final List<String> m_prevFirstOccurrence = new ArrayList<>();

    
    public synchronized boolean addIfAbsent(String key, long time) {
    	// Returns false both while locked and for a repeated key, and in either case the sample is
    	// dropped.
    	boolean l_added = false;
    	if (checkLock()) {
    		if (!m_firstOccurrence.contains(key) && !m_prevFirstOccurrence.contains(key)) {
    			m_firstOccurrence.add(key);
    			addToBuffer(time);
    			l_added = true;
    		}
    	}
    	return l_added;
    }
    
    public String getCollectorName() {
        return m_dataName;
    }

    public Collector(String dataName, String dataType,String theSystem) {
        m_dataName = dataName;
        m_dataType = dataType;
        m_system = theSystem;
    }

    /** Insert in the current list the p_time value.
     * 
     * @param p_time
     */
    public synchronized boolean addToBuffer(Long p_time) {
        if (checkLock()) {
            getCurrentBuffer().add(p_time);
            return true;
        }
        return false;
    }

    public List<Long> getCurrentBuffer() {
        List<Long> l_currentBuffer = null;
        if (m_currentBufferName.equalsIgnoreCase(m_buff1Name)) {
            l_currentBuffer = m_buff1;
        } else {
            l_currentBuffer = m_buff2;
        }
        return l_currentBuffer;
    }
    public boolean checkLock() {
        return (currBufferLock == 0);
    }
    public boolean  getLock() {
        if (currBufferLock == 0) {
            currBufferLock=1;
            return true;
        }
        return false;
    }
    public void releaseLock() {
        currBufferLock=0;
    }
    public void swapBuffers() {
        if (m_currentBufferName.equals(m_buff1Name)) {
            m_currentBufferName = m_buff2Name;
        } else {
            m_currentBufferName = m_buff1Name;
        }
    }
    
    public String getCurrentBufferName() {
    	// Returns an empty name while locked, in place of the current list's name.
    	String l_toReturn ="";
    	if (checkLock()) {
    		l_toReturn =m_currentBufferName;
    	}
    	return l_toReturn;
    }

    public void cleanCurrentBuffer(String p_currBuffName) {
        if (p_currBuffName.equals(m_buff1Name)) {
            m_buff1.clear();
        } else {
            m_buff2.clear();
        }
    }
    
    public synchronized void calculateData() {
    	// The key lists shift before the size check, so the shift also happens in cycles with no
    	// samples.
    	if (!m_firstOccurrence.isEmpty())
    		manageFirstTimeOccurrencesCheckLists();
        if (currBuffSize() > 0) {
        	int l_occurrences = 0;
        	long l_avg = 0;
            // The name is read before swapBuffers, so the working list is the one that was
            // filling, and later adds go to the other list.
            String l_workingBuffer = getCurrentBufferName();
            swapBuffers();
            calculateMinMax(l_workingBuffer);

            l_occurrences = calculateLength(l_workingBuffer);

            l_avg = calculateAvg(l_workingBuffer);

            m_perc99 = getPercentile(l_workingBuffer, 99);

            m_perc95 = getPercentile(l_workingBuffer, 95);

            printData(l_avg, l_occurrences);
            cleanAll(l_workingBuffer);
        }
    }

    /**
     * Keeps the keys seen during the last cycle so that they are still filtered
     * during the next one.
     */
    private void manageFirstTimeOccurrencesCheckLists() {
    	getLock();
    	m_prevFirstOccurrence.clear();
    	m_prevFirstOccurrence.addAll(m_firstOccurrence);
    	m_firstOccurrence.clear();
    	releaseLock();
    }

	private int currBuffSize() {
		int l_size= 0;
		if (m_currentBufferName.equalsIgnoreCase(m_buff1Name)) {
			l_size = m_buff1.size();
		} else {
			l_size = m_buff2.size();
		}
		return l_size;
	}

	private void calculateMinMax(String p_workingBuffer) {

		List<Long> l_actualBuffer;
		if (p_workingBuffer.equals(m_buff1Name)) {
		    l_actualBuffer = m_buff1;
		} else {
		    l_actualBuffer = m_buff2;
		}
		for (Long l_actualVal: l_actualBuffer) {
		    // With the -1 sentinel, the first value seeds both min and max; for example, samples
		    // 5, 2, 9 give min 2 and max 9.
		    if (m_minValue == -1 && m_maxValue == -1) {
		        m_minValue = l_actualVal;
		        m_maxValue = l_actualVal;
		        continue;
		    }

		    if (l_actualVal < m_minValue) {
		        m_minValue = l_actualVal;
		        continue;
		    }
		    if (l_actualVal > m_maxValue) {
		        m_maxValue = l_actualVal;
		    }
		}
	}

    public int  calculateLength(String p_workingBuffer) {
        int l_length = 0 ;
        if (p_workingBuffer.equals(m_buff1Name)) {
            l_length = m_buff1.size();
        } else {
            l_length = m_buff2.size();
        }

        return l_length;
    }
    
    public static int calculateAvg(int p_minValue, int p_maxValue) {
    	// Midpoint with integer division, for example 10 and 21 give 10 + 11/2 = 15.
    	return ( p_minValue + ( ( p_maxValue - p_minValue ) / 2 ) );
    }
    
    public long calculateAvg(String p_workingBuffer) {
    	long l_totalValue = 0;
    	if (p_workingBuffer.equals(m_buff1Name)) {
    		for (long l_current:m_buff1) {
    			l_totalValue += l_current;
        	}
			// Integer division truncates, so samples 3 and 4 average to 3. calculateData calls
			// this only when the size is above 0; an empty list throws ArithmeticException.
			return (l_totalValue / m_buff1.size());
        }
        for (long l_current:m_buff2) {
        	l_totalValue += l_current;
    	}
        return (l_totalValue / m_buff2.size());
    }

    public void cleanAll(String p_workingBuffername){
        cleanCurrentBuffer(p_workingBuffername);
        m_minValue = -1;
        m_maxValue = -1;
    }
    public void printData(long p_avg, int p_occurrences) {
        printDataOnInternalLog(p_avg,p_occurrences);
    }
    public void printDataOnInternalLog(long p_avg, int p_occurrences) {
        // Values are printed exactly as they were added; nanosToMilliseconds is not applied on
        // this path.
        System.out.println("[" + System.currentTimeMillis() + "] - [PERFO_DATA_" + m_system + "] - [" + m_dataType + m_dataName + " Min = " + m_minValue + " , Max = " + m_maxValue + ", occurrs = " + p_occurrences + " , Avg (Ms)= " + p_avg + " , 95th percentile (Ms)= " + m_perc95 + " , 99th percentile (Ms)= " + m_perc99 + "]");
    }
    public void printDataOn4FPerfoLogger(long p_avg, int p_occurrences) {
    }

    private long nanosToSeconds(long p_nanos) {
        return TimeUnit.SECONDS.convert(p_nanos, TimeUnit.NANOSECONDS);
    }

    private long nanosToMilliseconds(long p_nanos) {
        return TimeUnit.MILLISECONDS.convert(p_nanos,TimeUnit.NANOSECONDS);
    }

    public void startTimer() {
        if (!m_isRunning) {
            // Timer(String) starts a non-daemon thread, which keeps the JVM running until stopTimer
            // cancels it; it is made on the first start only.
            if (m_myTimer == null)
                m_myTimer = new Timer(m_dataName);
            m_isRunning = true;
            TimerTask l_task = new TimerTask() {
                @Override
                public void run() {
                    calculateData();
                }
            };
            // The first run comes 60 s after start and then every 60 s; at a fixed rate, late runs
            // are executed in quick succession to catch up.
            long l_delay = 60000;
            long l_period = 60000;
            m_myTimer.scheduleAtFixedRate(l_task, l_delay, l_period);
        }
    }

    public void stopTimer() {
        if (m_isRunning) {
            // A cancelled Timer cannot schedule again, so startTimer after stopTimer throws
            // IllegalStateException.
            m_myTimer.cancel();
            m_isRunning = false;
        }
    }

    public Long getPercentile(String p_workingBuffer,double p_percentile){
        List<Long> sortedList;
        int l_rank = 0;
        if (p_workingBuffer.equals(m_buff1Name)) {
            sortedList = m_buff1.stream().sorted().collect(Collectors.toList());
            // Nearest rank: rank = ceil(p/100 × n). For n = 10 and p = 95, ceil(9.5) = 10 picks
            // the largest value; for n = 1 the rank is 1.
            l_rank = (int) Math.ceil( (p_percentile/100) * m_buff1.size());

        } else {
            sortedList = m_buff2.stream().sorted().collect(Collectors.toList());
            l_rank = (int) Math.ceil( (p_percentile/100) * m_buff2.size());
        }
        // For n ≥ 1 the rank lies in 1..n, so the index rank-1 is valid; an empty list throws
        // here.
        return sortedList.get(l_rank-1);
    }

}
