package in.capillary.utils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Scores lie in 0..1, where 1 is exact and 0 is no match.
 */
public interface IKeywordMatcher {
	
	/**
	 * 
	 * @param Collection<String> candidates collection of strings to match against
	 * @param String entry
	 * @return List of pairs from the candidates mapped to double value of matching between 0 and 1
	 * 1: exact matches, 0: no matches.
	 */
	public List<Pair<String, Double>> findMatches(Collection<String> candidates, String entry);
	
	/**
	 * 
	 * @param Map<String,Long> candidates : Pairs of mapping between name and item id
	 * @param String entry
	 * @return List of pairs from the candidates mapped to double value of matching between 0 and 1
	 * 1: exact matches, 0: no matches.
	 */
	public List<Pair<Long, Double>> findMatches(Map<String, Long> candidates, String entry);
	
	/**
	 * 
	 * @param Collection<String> candidates collection of strings to match against
	 * @param String entry
	 * @return String most likely candidate from candidates if a match is found. If no match is found it returns null. 
	 * 
	 */
	public String findFirstMatchedString(Collection<String> candidates, String entry);
	
	/**
	 * 
	 * @param Map<String, Long> candidates Pairs of mapping between name and item id
	 * @param String entry
	 * @return returns item id of most likely candidate from candidates if a match is found. If no match is found is returns null. 
	 */
	public Long findFirstMatchedMapping(Map<String, Long> candidates, String entry);
	
}
