/*
 * Checks that LRUCacheTable, given a capacity, keeps at most that many entries and evicts the
 * least recently used one when a new key is inserted.
 */
package in.capillary.utils.test;

import in.capillary.utils.LRUCacheTable;

import junit.framework.TestCase;

import org.junit.Test;

public class LRUCacheTableTest extends TestCase
{
    /*
     * Class under test for boolean removeEldestEntry(Entry)
     */
    @Test
    public void testRemoveEldestEntry() 
    {
        LRUCacheTable<String, String> tab = new LRUCacheTable <String, String> (2);
        
        tab.put ("a", "1");
        tab.put ("b", "2");
        tab.put ("c", "3");
        assertNull (tab.get ("a"));
        assertEquals (tab.get ("b"), "2");
        assertEquals (tab.get ("c"), "3");
    }

    /*
     * Class under test for Object get(Object)
     */
    @Test
    public void testGetObject() 
    {
        LRUCacheTable<String, String> tab = new LRUCacheTable <String, String> (2);
        
        tab.put ("a", "1");
        tab.put ("b", "2");
        tab.put ("c", "3");
        
        //Bring a to top
        tab.put ("a", "1");
        tab.put ("b", "2");
        
        assertNull (tab.get ("c"));
        assertEquals (tab.get ("a"), "1");
        assertEquals (tab.get ("b"), "2");
    }
    
    /*
     * Class under test for Object put(Object, Object)
     */
    @Test
    public void testPut() 
    {
        LRUCacheTable<String, String> tab = new LRUCacheTable <String, String> (3);
        
        assertNull (tab.put ("a", "1"));
        tab.put ("b", "2");
        tab.put ("c", "3");
        
        assertNull (tab.get ("x"));
        assertEquals (tab.get ("a"), "1");
        assertEquals (tab.get ("b"), "2");
        assertEquals (tab.get ("c"), "3");

        // The gets above touched a, b and c in that order, so a is the least recently used entry
        // and is the one x evicts.
        tab.put ("x", "x");
        assertNull (tab.get ("a"));
        // put returns the value it replaced.
        assertEquals (tab.put ("b", "4"), "2");
        assertEquals (tab.get ("b"), "4");
    }
}
