/*
 * Named counters and stopwatches kept in a static registry, so any thread that asks for the same
 * name gets the same timer. Each timer sums the milliseconds between start and stop calls, and
 * separately counts events. Mutating methods are synchronized per timer, and lookup is
 * synchronized on the class. Two static helpers format millisecond durations for display.
 */
package in.capillary.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PerformanceTimer {
	private String name;
	private long timeElapsed;
	private long count;
	private boolean isRunning;
	
	private long lastStartTime;
		
	/**
	 * Instances come only from getInstance. A null name is shown as "none", yet the registry
	 * stores it under the null key.
	 */
	private PerformanceTimer(String name) {
		this.name = (name != null) ? name : "none";
		timeElapsed = 0;
		count = 0;
		isRunning = false;
	}
	
	/**
	 * Counting does not depend on whether the timer is running.
	 */
	public synchronized long addEvent(long eventCount) {
		count += eventCount;
		return count;
	}
	
	public long addEvent() {
		return addEvent(1);
	}
	
	/**
	 * A start while running is ignored, so the first start's time is kept.
	 */
	public synchronized void start() {
		if (!isRunning) {
			lastStartTime = System.currentTimeMillis();
			isRunning = true;
		}
	}
	
	/**
	 * Only a running timer adds time, so a second stop adds nothing.
	 */
	public synchronized void stop() {
		if (isRunning) {
			long now = System.currentTimeMillis(); 
			timeElapsed += (now - lastStartTime);
		}
		isRunning = false;
	}
	
	public synchronized void reset() {
		isRunning = false;
		timeElapsed = 0;
		count = 0;
	}
	
	public String toString() {
		return "[" + name + ", count=" + count + ", time=" + timeElapsed + "]" ; 
	}
	
	/**
	 * 
	 * @param milliSecs time in milliseconds
	 * @return formatted string
	 */
	public static String timeAsString(long milliSecs) {
		String s="";
		// Example: 90061500 ms gives days 1, hours 3661500/3600000 = 1, minutes 61500/60000 = 1,
		// seconds 1500/1000 = 1.5, so "1 days, 1 h, 1 min, 1.5 sec".
		int days = (int) (milliSecs / (60*60*24*1000));
		int hours = (int) ((milliSecs % (60*60*24*1000)) / (60*60*1000));
		int minutes = (int) ((milliSecs % (60*60*1000)) / (1000*60));
		double seconds = (double)(milliSecs % (1000*60))/1000 ;

		if (days != 0)
			s+=days + " days, ";
		if (hours != 0)
			s+=hours + " h, ";
		if (minutes != 0) 
			s+=minutes + " min, ";
		// Days, hours and minutes are shown only when non-zero, but seconds always appear.
		s+=seconds + " sec";
		return s;
	}	
	
	/**
	 * 
	 * @param milliSecs time in milliseconds, may be negative.
	 * @return formatted string
	 */
	public static String timeAsStringShort(long milliSecs) {
		// Example: -3723000 gives "-1:02:03".
		int hours = Math.abs((int) (milliSecs / (60 * 60 * 1000)));
		// Math.abs strips the sign from each part, and the sign is added back once below.
		int minutes = Math.abs ((int) (milliSecs % (60 * 60 * 1000)) / (1000 * 60));
		int seconds = Math.abs ((int) (milliSecs % (1000 * 60)) / (1000));

		String s = "";
		s += hours + ":";
		s += (minutes < 10 ? ("0" + minutes) : String.valueOf(minutes));
		s += ":";
		s += (seconds < 10 ? ("0" + seconds) : String.valueOf(seconds));

		if (milliSecs < 0)
			s = "-" + s;
		
		return s;
	}
	
	
	private static Map<String, PerformanceTimer> instanceList = null;
	
	/**
	 * repository of performance timers. They can be created on behalf of any objects and shared among the threads.
	 * @param timerName unique string to identify the timer object
	 * @return an instance of the timer
	 */
	public static synchronized PerformanceTimer getInstance(String timerName) {
		// The registry is created lazily on first lookup.
		if (instanceList==null)
			instanceList = new HashMap<String, PerformanceTimer>();
		
		// Returns the existing timer for a name, so callers sharing a name share its count and
		// time.
		if (instanceList.containsKey(timerName)) {
			return instanceList.get(timerName);
		}
		
		PerformanceTimer newTimer = new PerformanceTimer(timerName);
		instanceList.put(timerName, newTimer);
		return newTimer;
	}
	
	/**
	 * This method is not synchronized and returns the map's live values view, not a copy.
	 */
	public static Collection<PerformanceTimer> getAllTimers() {
		if (instanceList!=null)
			return instanceList.values();
		else 
			return new ArrayList<PerformanceTimer>();
	}
	
}
