// Stand-in for the stringtree validating JSON reader: malformed text throws, as JSONReader's does.
package org.stringtree.json;

public class JSONValidatingReader extends JSONReader {
}
