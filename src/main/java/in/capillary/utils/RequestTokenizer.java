/*
 * Splits a request string into tokens. The current method also returns the punctuation delimiters
 * comma, colon and semicolon as separate tokens. The deprecated method splits on whitespace only.
 */
package in.capillary.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class RequestTokenizer 
{

	static String delims = " ,:;";
	/**
	 * Matches a single whitespace character.
	 */
	static Pattern splitChars= Pattern.compile("[\\s " + "]");
	static Pattern nonWhiteSpace= Pattern.compile("\\S");


	/**
	 * Splits on whitespace; superseded by Tokenize.
	 * @param requestString
	 * @return non-empty tokens
	 */
	@Deprecated
	public static List<String> TokenizeOld(String requestString)
	{

		String[] tokens = splitChars.split(requestString);
		List<String> stringList = new ArrayList<String>();

		if (tokens == null || tokens.length == 0)
			return stringList;

		for (String str : tokens)
		{
			str = str.trim();
			// Adjacent whitespace yields empty strings from split, and they are dropped here.
			if(!str.equals(""))				
				stringList.add(str);							
		}
		return stringList;

	}

	public static List<String> Tokenize(String requestString)
	{
		// With returnDelims true, "a, b:c" yields "a", ",", " ", "b", ":", "c". The space trims to
		// empty and is skipped, giving [a, ",", b, ":", c].
		StringTokenizer tokenizer = new StringTokenizer(requestString, delims, true);
		List<String> stringList = new ArrayList<String>();
		
		while(tokenizer.hasMoreTokens())
		{			
			String str = tokenizer.nextToken();
			str = str.trim();
			
			if(str.equals(""))
				continue;
				
			stringList.add(str);
			
		}

		return stringList;

	}
}
