package in.capillary.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered cache holding at most maxSize entries, 100 by default; it is not synchronized.
 */
public class LRUCacheTable<K, V> extends LinkedHashMap<K, V> {
	
	private static final long serialVersionUID = 1945748124783197072L;
	
	private final static int MAX_SIZE = 100;
	private int maxSize = MAX_SIZE;
	
    @SuppressWarnings("hiding")
	public LRUCacheTable(int size){
        super();
        maxSize = size;
    }
 
    public LRUCacheTable(){
        super();
    }
 
    /**
     * NB: Must override eldest entry adapter as super defaults to returning false
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Runs after each insert, so the map shrinks back to maxSize at once.
        return size() > maxSize;
    }
 
    /**
     * NB: must update the meta info for insertion order.
     */
    @Override
    public V get(Object key) {
    	@SuppressWarnings("unchecked") K k = (K) key;
    	// Removing and re-inserting moves the key to the newest end; null values look like misses.
    	V val = remove(k);
    	if (val != null) put(k, val);
    	return val;
    }
 
    /**
     * Place at end;
     */
    @Override
    public V put(K key, V value) {
    	V oldval = remove(key);
    	super.put(key, value);
    	return oldval;
    }
}
