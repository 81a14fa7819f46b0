package in.capillary.utils;

import java.util.Collection;

public class ListAsStringFormatter {
	/**
	 * Items are joined by the delimiter and a null item is left empty. Example: [a,b] with ","
	 * gives "a,b".
	 */
	public static String convert(Collection<? extends Object> list, String delimiter, String start, String end) {
		
		StringBuilder sb = new StringBuilder();
		sb.append(start);
		boolean first = true;
		for (Object o : list) {
			if (!first) 
				sb.append(delimiter);
			first = false;
			if (o == null) continue;
			sb.append(o.toString());
		}
		sb.append(end);
		return sb.toString();
	}

	public static String convert(Collection<? extends Object> list, String delimiter) {
		return convert(list, delimiter, "", ""); 
	}
	
	public static String convert(Collection<? extends Object> list) {
		return convert(list, " ");
	}
	
}
