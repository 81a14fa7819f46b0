/*
 * Matches an entry against candidate names by case-insensitive substring containment in either
 * direction, and scores every match 1.0. The map and first-match methods all reuse the
 * collection-based findMatches, and map results are looked up through the matched key.
 */
package in.capillary.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Performs simple matching 100% match or no-match at all with rules 
 * . case-insensitivity 
 * . partial match: the entry should be part of the candidate or vice-versa
 *
 */
public class SimpleKeywordMatcher implements IKeywordMatcher {

	@Override
	public List<Pair<String, Double>> findMatches(Collection<String> candidates,	String entry) {
		
		// The entry is uppercased once, and a null entry throws NullPointerException.
		entry = entry.toUpperCase();
		
		List<Pair<String, Double>> matches = new ArrayList<Pair<String,Double>>();
		
		for (String candidate : candidates) {
			String upperCandidate = candidate.toUpperCase();
			// Containment is tested both ways, so "ABC" matches both "ABCD" and "B". An empty
			// entry matches every candidate.
			if (upperCandidate.contains(entry) || entry.contains(upperCandidate))
				matches.add(new Pair<String, Double>(candidate, 1.0));
		}

		return matches;
	}

	@Override
	public List<Pair<Long, Double>> findMatches(Map<String, Long> candidates, String entry) {
		List<Pair<String, Double>> strMatches = findMatches(candidates.keySet(), entry);
		
		List<Pair<Long,Double>> matches = new ArrayList<Pair<Long,Double>>();
		for (Pair<String, Double> m : strMatches) {
			// The match keeps the candidate's original case, so it finds the original map key.
			matches.add(new Pair<Long, Double>(candidates.get(m.getFirst()), m.getSecond()));
		}
		
		return matches;
	}

	@Override
	public String findFirstMatchedString(Collection<String> candidates,	String entry) {
		List<Pair<String, Double>> matches = findMatches(candidates, entry);
		// "First" follows the candidate collection's iteration order, not any ranking.
		if (matches != null && matches.size() > 0)
			return matches.get(0).getFirst();
		else
			return null;
	}

	@Override
	public Long findFirstMatchedMapping(Map<String, Long> mappings, String entry) {
		String match = findFirstMatchedString (mappings.keySet(), entry);
		if (match == null)
			return null;
		// A null is returned both for no match and for a matched key mapped to null.
		return mappings.get(match);
	}

}
