package in.capillary.utils;

/**
 * An immutable pair of two values, such as a matched candidate and its score.
 */
public class Pair<A, B> {
	private final A first;
	private final B second;

	/**
	 * Either value may be null; toString then prints it as null.
	 */
	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}

	public A getFirst() {
		return first;
	}

	public B getSecond() {
		return second;
	}

	public String toString() {
		return "(" + first + ", " + second + ")";
	}
}
