/*
 * Checks SimpleKeywordMatcher against four candidate words, covering exact, substring,
 * reverse-substring and case-insensitive matches.
 */
package in.capillary.utils.test;

import in.capillary.utils.IKeywordMatcher;
import in.capillary.utils.ListAsStringFormatter;
import in.capillary.utils.Pair;
import in.capillary.utils.SimpleKeywordMatcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Unit tests for SimpleKeywordMatcher.
 */
public class TestMatching 
{
    IKeywordMatcher matcher = new SimpleKeywordMatcher();

    List<String> candidates = new ArrayList<String>();
    
    /**
     * JUnit makes a new instance for each test, so candidates holds exactly these four words every
     * time.
     */
    @Before
    public void fillData()
    {
        candidates.add("one");
        candidates.add("two");
        candidates.add("three");
        candidates.add("four");
    }
    
    @Test
    public void directPresence()
    {
        Assert.assertEquals(matcher.findMatches(candidates, "one").size(), 1);
        Assert.assertEquals(matcher.findFirstMatchedString(candidates, "one"), "one");
    }

    @Test
    public void containership()
    {
        // Only "two" and "three" contain t.
        List<Pair<String, Double>> matches = matcher.findMatches(candidates, "t");
        
        System.out.println("matches=" + ListAsStringFormatter.convert(matches));
        Assert.assertEquals(matches.size(), 2);
    }
    
    @Test
    public void reverseContainership()
    {
        // The query contains "one", so that candidate matches even though the query is longer than
        // it.
        List<Pair<String, Double>> matches = matcher.findMatches(candidates, "one@@#$");
        Assert.assertEquals(matches.size(), 1);
    }
    
    @Test
    public void wrongCase()
    {
        Assert.assertEquals(matcher.findMatches(candidates, "oNe").size(), 1);
        Assert.assertEquals(matcher.findFirstMatchedString(candidates, "oNe"), "one");
    }

    @Test
    public void wrongCaseWithContainership()
    {
        // Only "one" contains "on" once case is ignored.
        Assert.assertEquals(matcher.findMatches(candidates, "oN").size(), 1);
    }
}
