/*
 * A settable long that a method can fill for its caller. ExtendedQueryRunner stores the first
 * generated key here.
 */
package in.capillary.utils;

public class MutableLong {
	long value;
	
	public void setValue(long val) {
		this.value = val;
	}
	
	public long getValue() {
		return value;
	}
}
