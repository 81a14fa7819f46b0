// Stand-in for the stringtree JSON reader, which no registry here serves: reads JSON text into
// Map, List, String, Number, Boolean or null, handing the parsing to Jackson.
package org.stringtree.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JSONReader {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public Object read(String string) {
        if (string == null)
            throw new IllegalArgumentException("No JSON text to read");
        try {
            return MAPPER.readValue(string, Object.class);
        } catch (JsonProcessingException e) {
            // Throws here; stringtree's JSONReader doesn't validate.
            throw new IllegalArgumentException("Malformed JSON: " + e.getOriginalMessage(), e);
        }
    }
}
