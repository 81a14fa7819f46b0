package in.capillary.utils;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.WordUtils;

/**
 * Utilities for parsing a template string and returning it in some format.
 * This class is made generic in a way so that multiple use cases use this.
 */
public class TemplateUtils 
{
	
	/**
	 * This takes a string containing keywords like {{abc}}, {{xyz}} and returns the input string 
	 * with the {{abc}}, {{xyz}} replaced by values in the templateArgs map. Keys of the map are used to 
	 * identify the names of the template arguments. 
	 * 
	 * If the mapping for a particular template parameter is not defined in the template, then the defaults
	 * is checked.
	 * If the mapping for a particular template parameter is not defined in tha mas and defaiults, then blank "" 
	 * value is used.
	 */
	public static String templateReplace(String template, Map<String, String> templateArgs, Map<String, String> defaults)
	{
		// Empty check.
		if (template == null) return "" ;
		// Neither map may be null, or iteration throws.
		if (template.length() == 0) return "";
		
		// Iterate through the patterns in the template string and replace them
		for (Map.Entry<String,String> m : templateArgs.entrySet())
		{
			// Blank or null values fall back to the default; a key with neither becomes the empty
			// string.
			String value = (m.getValue() == null) ? null : m.getValue().trim() ;
			String key   = (m.getKey() == null)   ? "" : m.getKey() ;
			
			// Whatever value we want the key to map to, we have to use defaults if its not specified.
			if(value == null || value.isEmpty())
				value = defaults.get(key);
			
			if(value==null)
				value = "";
			
			// Placeholders are replaced literally, so a value containing "{{x}}" may be replaced
			// by a later key.
			template = StringUtils.replace(template, "{{" + key + "}}" , value);
		}		
		// Do the same for the pairs which are not part of the template though its fair to assume that all these will be part of the template
		for (Map.Entry<String, String> m : defaults.entrySet()) {
			// A null default leaves the placeholder unchanged.
			String value = m.getValue();			
			String key   = (m.getKey() == null)   ? "" : m.getKey();
			// This pass only fills placeholders the first loop left, since replaced ones are gone.
			template = StringUtils.replace(template, "{{" + key + "}}", value);
		}
		return template;
	}

	
	/**
	 * Converts the string to camel case. After trimming the string, each word in the input string
	 * is capitalized and the rest of the word is lowercased.
	 * @param word
	 * @return the converted string, or the input if it is null or empty
	 */
	public static String convertToCamelCase(String word) {
		// A string of blanks is trimmed to empty before capitalizing.
		if(word == null || word.isEmpty()) return word;
		word = word.trim();
		return WordUtils.capitalizeFully(word);
	}
}
