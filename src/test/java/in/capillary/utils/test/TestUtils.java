/*
 * Checks the small utilities each on its own, from tokenizing and command dispatch to templates,
 * time zones, timers, CSV, crash logging and keyword matching. Worked inputs are chosen so each
 * expected value can be checked by hand. Tests that change global state (the default time zone,
 * System.out in other classes, the root logger) restore it in finally so tests that run later see
 * the JVM as it was.
 */
package in.capillary.utils.test;

import in.capillary.utils.ListAsStringFormatter;
import in.capillary.utils.Pair;
import in.capillary.utils.PerformanceTimer;
import in.capillary.utils.RequestTokenizer;
import in.capillary.utils.ServiceCrashLogger;
import in.capillary.utils.SimpleKeywordMatcher;
import in.capillary.utils.TemplateUtils;
import in.capillary.utils.TimeUtils;
import in.capillary.utils.csv.CSVReader;
import in.capillary.utils.csv.CSVRecord;
import in.capillary.utils.csv.CSVWriter;
import in.capillary.utils.matching.CommandParser;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The small utilities, one test a utility.
 */
public class TestUtils
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tokenize()
    {
        // Tokenize splits on runs of whitespace and also cuts ",", ":" and ";" into tokens of
        // their own; TokenizeOld trims and splits on whitespace only, so the comma stays on "a,".
        Assert.assertEquals(Arrays.asList("a", ",", "b", ":", "c", ";", "d"), RequestTokenizer.Tokenize("a, b:c;  d"));
        Assert.assertEquals(Arrays.asList("a,", "b", "c"), RequestTokenizer.TokenizeOld(" a,\tb  c "));
    }

    /**
     * process returns the name followed by the token list, so its result shows which tokens are
     * left after the parser has consumed the command words.
     */
    static class Echo extends CommandParser.ActionTaker
    {
        String name;
        Echo(String name) { this.name = name; }
        public String process(CommandParser.MessageInformation info) { return name + info.getTokens(); }
        public String getFormat() { return name; }
    }

    @Test
    public void commandParser() throws Exception
    {
        CommandParser parser = new CommandParser();
        parser.registerAction("balance", new Echo("balance"));
        parser.registerAction("points", "add", new Echo("add"));

        List<String> tokens = new ArrayList<String>(Arrays.asList("POINTS", "add", "10"));
        // Matching ignores case ("POINTS") and removes the matched words from the list, so only
        // [10] is left and the Echo registered as "add" answers "add[10]".
        CommandParser.ActionTaker taker = parser.getAction(tokens);
        Assert.assertEquals("add[10]", taker.process(new CommandParser.MessageInformation("98", "points add 10", null, tokens, 1)));

        List<String> unknown = new ArrayList<String>(Arrays.asList("redeem", "5"));
        // With no match getAction returns null and leaves the list untouched, as the size check
        // shows.
        Assert.assertNull(parser.getAction(unknown));
        Assert.assertEquals(2, unknown.size());

        try {
            // Keys are compared ignoring case and stored lower-cased, so "Balance" clashes with
            // "balance" and the message names the lower-case key.
            parser.registerAction("Balance", new Echo("again"));
            Assert.fail();
        } catch (RuntimeException e) {
            Assert.assertEquals("Demux entry balance is already registered", e.getMessage());
        }
    }

    @Test
    public void template()
    {
        Map<String, String> args = new HashMap<String, String>();
        args.put("name", "Ann");
        args.put("item", "  ");
        Map<String, String> defaults = new HashMap<String, String>();
        defaults.put("item", "gift");
        defaults.put("store", "Main St");
        // "item" holds only spaces and so falls back to its default "gift", while "store" has no
        // argument at all and comes from the defaults.
        Assert.assertEquals("Hi Ann, your gift at Main St",
                TemplateUtils.templateReplace("Hi {{name}}, your {{item}} at {{store}}", args, defaults));
        // Trims, then writes each word with its first letter upper case and the rest lower case.
        Assert.assertEquals("Hello World", TemplateUtils.convertToCamelCase("  hELLO wORLD "));
    }

    @Test
    public void timeZones()
    {
        // In October Kolkata is UTC+05:30 and Los Angeles UTC-07:00, 12:30 apart: 22:34:09 - 12:30
        // = 10:04:09 on the same day.
        Assert.assertEquals("2012-10-07 10:04:09",
                TimeUtils.convertOneTimeZoneToAnotherTimeZone("2012-10-07 22:34:09", "Asia/Kolkata", "America/Los_Angeles"));
        // Unparsable input gives an empty result instead of an exception.
        Assert.assertEquals("", TimeUtils.convertOneTimeZoneToAnotherTimeZone("not a time", "Asia/Kolkata", "UTC"));

        TimeZone zone = TimeZone.getDefault();
        // The result is given in the JVM default zone, so the default is pinned to UTC for
        // predictable output and restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // Kolkata is UTC+05:30: 08:00 there is 02:30 here.
            Assert.assertEquals("2012-10-07 02:30:00", TimeUtils.findEventScheduledTimeInIST(8, 21, "Asia/Kolkata", "2012-10-07 05:10:00"));
            // The input is read in the given zone: 22:10 is past the 21 bound, so the event moves
            // to 08:00 the next day, 2012-10-08 02:30 in UTC.
            Assert.assertEquals("2012-10-08 02:30:00", TimeUtils.findEventScheduledTimeInIST(8, 21, "Asia/Kolkata", "2012-10-07 22:10:00"));
            // 12:15:30 lies between 8 and 21, so the time is kept and only converted: 12:15:30 -
            // 05:30 = 06:45:30 UTC.
            Assert.assertEquals("2012-10-07 06:45:30", TimeUtils.findEventScheduledTimeInIST(8, 21, "Asia/Kolkata", "2012-10-07 12:15:30"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void performanceTimer() throws Exception
    {
        PerformanceTimer timer = PerformanceTimer.getInstance("test-timer");
        // Instances are kept by name, so a second call with the same name gives the same timer.
        Assert.assertSame(timer, PerformanceTimer.getInstance("test-timer"));
        Assert.assertEquals(1, timer.addEvent());
        // addEvent returns the running count: 1 after the first call, then 1 + 4 = 5.
        Assert.assertEquals(5, timer.addEvent(4));
        timer.start();
        Thread.sleep(30);
        timer.stop();
        // toString ends with "time=<millis>]", and the regex pulls that number out; at least the
        // 30 ms slept must have been measured.
        long time = Long.parseLong(timer.toString().replaceAll(".*time=(\\d+)]", "$1"));
        Assert.assertTrue(time >= 30);
        timer.reset();
        Assert.assertEquals("[test-timer, count=0, time=0]", timer.toString());

        // 90061000 ms = 86400000 (1 day) + 3600000 (1 h) + 60000 (1 min) + 1000 (1 s).
        Assert.assertEquals("1 days, 1 h, 1 min, 1.0 sec", PerformanceTimer.timeAsString(90061000));
        // -3723000 ms is minus 1 h 2 min 3 s; the sign goes in front and the hours are not
        // zero-padded.
        Assert.assertEquals("-1:02:03", PerformanceTimer.timeAsStringShort(-3723000));
        // 2592000000 ms is 30 days, shown as 720 hours because the short form never rolls hours
        // into days; the L suffix is needed because the value exceeds int.
        Assert.assertEquals("720:00:00", PerformanceTimer.timeAsStringShort(2592000000L));
    }

    @Test
    public void listAsString()
    {
        Assert.assertEquals("a,b", ListAsStringFormatter.convert(Arrays.asList("a", "b"), ","));
        // The four-argument form wraps the joined text in the given prefix and suffix.
        Assert.assertEquals("[a b]", ListAsStringFormatter.convert(Arrays.asList("a", "b"), " ", "[", "]"));
    }

    /** A record as a library caller hands it in. */
    static class Row extends CSVRecord
    {
        String id, name;
        Row(String id, String name) { this.id = id; this.name = name; }
        /**
         * CSVWriter writes what write returns as the line, so the fields here are joined by hand.
         */
        public String write() { return id + "," + name; }
    }

    @Test
    public void csv() throws Exception
    {
        File file = folder.newFile("rows.csv");
        CSVWriter<Row> writer = new CSVWriter<Row>(file.getPath());
        writer.writeAll(Arrays.asList(new Row("1", "tea"), new Row("2", "coffee")));
        writer.close();
        // Each record ends with CRLF, including the last one.
        Assert.assertEquals("1,tea\r\n2,coffee\r\n", new String(Files.readAllBytes(file.toPath()), "UTF-8"));

        CSVReader reader = new CSVReader(file.getPath());
        Assert.assertArrayEquals(new String[] {"1", "tea"}, reader.getRecord());
        Assert.assertArrayEquals(new String[] {"2", "coffee"}, reader.getRecord());
        // Past the last record getRecord returns null.
        Assert.assertNull(reader.getRecord());
        reader.close();
    }

    @Test
    public void crashLogger()
    {
        final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
        // An in-memory appender on the root logger sees every event; removing it in finally keeps
        // it from catching events of later tests.
        AppenderSkeleton appender = new AppenderSkeleton() {
            protected void append(LoggingEvent event) { events.add(event); }
            public void close() {}
            public boolean requiresLayout() { return false; }
        };
        Logger.getRootLogger().addAppender(appender);
        try {
            Exception crash = new IllegalStateException("crashed");
            ServiceCrashLogger.fatal(Logger.getLogger("crash-test"), crash);
            // With a null logger the event is expected to go to a logger named
            // "ServiceCrashLogger".
            ServiceCrashLogger.fatal(null, crash);
            Assert.assertEquals(2, events.size());
            Assert.assertEquals("crash-test", events.get(0).getLoggerName());
            Assert.assertEquals("ServiceCrashLogger", events.get(1).getLoggerName());
            for (LoggingEvent event : events) {
                Assert.assertEquals(Level.FATAL, event.getLevel());
                // The message is the exception's own message, and the same exception object is
                // attached to the event.
                Assert.assertEquals("crashed", event.getMessage());
                Assert.assertSame(crash, event.getThrowableInformation().getThrowable());
            }
            // The crash keeps the site where it was thrown.
            Assert.assertEquals("crashLogger", crash.getStackTrace()[0].getMethodName());
        } finally {
            Logger.getRootLogger().removeAppender(appender);
        }
    }

    @Test
    public void keywordMappings()
    {
        Map<String, Long> items = new LinkedHashMap<String, Long>();
        items.put("Coffee", 1L);
        items.put("Tea", 2L);
        items.put("Green Tea", 3L);
        SimpleKeywordMatcher matcher = new SimpleKeywordMatcher();
        // Matching ignores case and finds "tea" in both "Tea" and "Green Tea"; the LinkedHashMap
        // keeps insertion order, and matches are expected in that order with their scores
        // unchecked.
        List<Pair<Long, Double>> matches = matcher.findMatches(items, "tea");
        Assert.assertEquals(2, matches.size());
        Assert.assertEquals(Long.valueOf(2), matches.get(0).getFirst());
        Assert.assertEquals(Long.valueOf(3), matches.get(1).getFirst());
        // The first mapping in map order whose key matches wins, so "TEA" gives 2, not 3.
        Assert.assertEquals(Long.valueOf(2), matcher.findFirstMatchedMapping(items, "TEA"));
        Assert.assertNull(matcher.findFirstMatchedMapping(items, "juice"));
    }
}
