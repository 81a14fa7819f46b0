/*
 * Converts wall-clock timestamps, written as "yyyy-MM-dd HH:mm:ss" strings, between time zones,
 * and picks a send time that falls inside an hour window. Each conversion uses fresh
 * SimpleDateFormat objects: it parses a string in one zone to get an instant, then formats that
 * instant in another zone. The Date overloads wrap the String ones by formatting and parsing in
 * the JVM default zone. A returned Date therefore holds the converted wall-clock time read as
 * default-zone time, not the original instant. Failures are printed to standard output and
 * replaced by a fallback value instead of an exception.
 */
package in.capillary.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils
{
    /**
     * Every input string must match this pattern, because all parsing here is done against it.
     */
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String IST = "Asia/Kolkata";
    /**
     * Parses the target-zone string with an unzoned formatter, so the result is that zone's
     * wall-clock time read as JVM default-zone time; if parsing fails, the real current instant is
     * returned.
     */
    public static Date getCurrentTimeInTimezoneAsDate(String timezone)
    {
        DateFormat dateFormat = new SimpleDateFormat(DATE_TIME_PATTERN);
        try
        {
            return dateFormat.parse(getCurrentTimeInTimezone(timezone));
        }
        catch (ParseException e)
        {
            //No Exception would be thrown
        }
        return new Date();
    }
    
    /**
     * Formats now in the JVM default zone, reads it back in that same zone to recover the instant,
     * then formats that instant in the requested zone, which drops the milliseconds.
     * TimeZone.getTimeZone falls back to GMT for an unknown ID, so a misspelt zone yields GMT time
     * rather than an error.
     */
    public static String getCurrentTimeInTimezone(String timezone)
    {
        DateFormat dateFormat = new SimpleDateFormat(DATE_TIME_PATTERN);
        String currentLocalTime = dateFormat.format(new Date());

        DateFormat inputTimeZoneDateFormat = new SimpleDateFormat(DATE_TIME_PATTERN);
        // Calendar.getInstance() uses the JVM default zone, matching the unzoned formatter above.
        TimeZone inputTimeZone = Calendar.getInstance().getTimeZone();
        inputTimeZoneDateFormat.setTimeZone(inputTimeZone);

        DateFormat outputTimeZoneDateFormat = new SimpleDateFormat(DATE_TIME_PATTERN);
        outputTimeZoneDateFormat.setTimeZone(TimeZone.getTimeZone(timezone));

        try
        {
            Date timestamp = inputTimeZoneDateFormat.parse(currentLocalTime);            
            String localTime = outputTimeZoneDateFormat.format(timestamp);            
            return localTime;
        }
        catch (Exception ex)
        {
            System.out.println("Exception in parsing local time");
        }

        // Reached only when the reparse fails, in which case the caller gets default-zone time.
        return currentLocalTime;
    }
    
    /**
     * Treats the default-zone wall-clock reading of date as Asia/Kolkata time and shifts it to
     * timezone. A failed conversion yields an empty string, which fails to parse, so null is
     * returned.
     */
    public static Date convertTimeInISTToTimeZone(Date date, String timezone)
    {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN);
        try 
        {
            return format.parse(convertOneTimeZoneToAnotherTimeZone(format.format(date), IST, timezone));
        } 
        catch (ParseException e) 
        {
            //No exception will be thrown here
        }
        return null;
    }

    /**
     * For example, "2012-10-07 23:04:09" from America/Los_Angeles (UTC-7 in October) to Asia/Seoul
     * (UTC+9) moves 16 hours ahead to "2012-10-08 15:04:09". Text that does not match the pattern
     * returns an empty string.
     */
    public static String convertOneTimeZoneToAnotherTimeZone(String time, String fromTimezone, String toTimezone)
    {
        String currentTime = time;

        DateFormat inputTimeZoneDateFormat = new SimpleDateFormat(DATE_TIME_PATTERN);
        TimeZone inputTimeZone = TimeZone.getTimeZone(fromTimezone);
        inputTimeZoneDateFormat.setTimeZone(inputTimeZone);

        DateFormat outputTimeZoneDateFormat = new SimpleDateFormat(DATE_TIME_PATTERN);
        TimeZone outputTimeZone = TimeZone.getTimeZone(toTimezone);
        outputTimeZoneDateFormat.setTimeZone(outputTimeZone);

        try
        {
            Date timestamp = inputTimeZoneDateFormat.parse(currentTime);

            String localTime = outputTimeZoneDateFormat.format(timestamp);
            return localTime;
        }
        catch (Exception ex)
        {
            System.out.println("Exception in parsing local time");

        }
        return "";
    }
    
    /**
     * An empty string from the String form fails to parse here and becomes null.
     */
    public static Date findEventScheduledTimeInIST(int minHour, int maxHour, String outTimeZoneId, Date currentISTTimeDate)
    {
        SimpleDateFormat format = new SimpleDateFormat(DATE_TIME_PATTERN);
        try 
        {
            return format.parse(findEventScheduledTimeInIST(minHour, maxHour, outTimeZoneId, 
                                                             format.format(currentISTTimeDate)));
        }
        catch (ParseException e) 
        {
            //No exception will be thrown here
        }
        return null;
    }
    
    
    /**
     * Clamps the time into the window. An hour after maxHour moves to minHour:00:00 on the next
     * day, and an hour before minHour moves to minHour:00:00 on the same day. An hour equal to
     * either bound is kept unchanged, so 21:45 with maxHour 21 stays. The result is then read as
     * outTimeZoneId time and converted to the JVM default zone.
     */
    public static String findEventScheduledTimeInIST(int minHour,
                                                     int maxHour,
                                                     String outTimeZoneId,
                                                     String currentISTTime)
    {
        try
        {
            Calendar cal = Calendar.getInstance();

            SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
            Date d = sdf.parse(currentISTTime);
            // Parsing and getHours both use the JVM default zone, so this is the hour written in
            // the string.
            int currentHour = d.getHours();

            System.out.println("Current hour: " + currentHour);
            if (currentHour > maxHour)
            {
                //date is to be moved to tomorrow
                cal.setTime(d);

                // Adding to DAY_OF_YEAR through Calendar rolls over month and year ends, so
                // 2012-12-31 22:00 with window 8..21 becomes 2013-01-01 08:00:00.
                cal.add(Calendar.DAY_OF_YEAR, 1);
                Date tomorrow = cal.getTime();
                tomorrow.setHours(minHour);
                tomorrow.setMinutes(0);
                tomorrow.setSeconds(0);
                d = tomorrow;
                System.out.println("tomorrow: " + d);
            }
            else if (currentHour < minHour)
            {
                d.setHours(minHour);
                d.setMinutes(0);
                d.setSeconds(0);
                System.out.println("else: " + d);
            }
            SimpleDateFormat timeFormat = new SimpleDateFormat(DATE_TIME_PATTERN);
            String toBeScheduledTime = timeFormat.format(d);
            System.out.println("To be scheduled time: " + toBeScheduledTime);

            // With the arguments used in main (8, 21, Los Angeles, "2012-10-07 10:04:09"), hour 10
            // is inside the window; on a JVM set to Asia/Kolkata (UTC+5:30) the 12.5-hour shift
            // gives "2012-10-07 22:34:09".
            String scheduledTime = convertOneTimeZoneToAnotherTimeZone(toBeScheduledTime,
                                                                       outTimeZoneId,
                                                                       cal.getTimeZone().getID());
            System.out.println("To be scheduled time: " + scheduledTime + " store tz :- " + "" + outTimeZoneId + " target tz" + cal.getTimeZone().getID());

            return scheduledTime;
        }
        catch (Exception e)
        {
            System.out.println("Exception: " + e);
            return "";
        }
    }
    
    public static void main(String[] args)
    {
        System.out.println("Los Angeles current time: " + TimeUtils.getCurrentTimeInTimezone("America/Los_Angeles"));
        System.out.println("Conversion: " +TimeUtils.convertOneTimeZoneToAnotherTimeZone("2012-10-07 23:04:09", "America/Los_Angeles", "Asia/Seoul"));    
        System.out.println("Scheduled Time: " + TimeUtils.findEventScheduledTimeInIST(8, 21, "America/Los_Angeles", "2012-10-07 10:04:09"));    
        // Converts that Kolkata result back to Los Angeles, which gives 10:04:09 again.
        System.out.println("America Time Time: " + TimeUtils.convertOneTimeZoneToAnotherTimeZone("2012-10-07 22:34:09", "Asia/Kolkata", "America/Los_Angeles"));  
        
        Calendar cal = Calendar.getInstance();
        
        
        String timeZoneName = cal.getTimeZone().getDisplayName();    
        System.out.print(timeZoneName);
    }

}
