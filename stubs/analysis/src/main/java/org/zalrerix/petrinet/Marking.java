// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.petrinet;

import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

/**
 * Token counts of places, by place name. Places not set hold no tokens.
 */
public class Marking {

	private final Map<String, Integer> tokens = new TreeMap<>();

	public Marking() {
	}

	/**
	 * Copies another marking.
	 */
	public Marking(Marking other) {
		tokens.putAll(other.tokens);
	}

	/** @return the tokens in the named place, 0 for an unknown one */
	public int getTokens(String placeName) {
		return tokens.getOrDefault(placeName, 0);
	}

	/**
	 * Sets the tokens in the named place.
	 *
	 * @throws IllegalArgumentException for a negative count
	 */
	public void setTokens(String placeName, int count) {
		if (count < 0)
			throw new IllegalArgumentException("Negative token count " + count + " in " + placeName);
		if (count == 0)
			tokens.remove(placeName);
		else
			tokens.put(placeName, count);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Marking && tokens.equals(((Marking) obj).tokens);
	}

	@Override
	public int hashCode() {
		return tokens.hashCode();
	}

	/**
	 * The marked places with their counts, e.g. <code>p0=1 p2=3</code>; <code>(empty)</code> when
	 * no place holds tokens.
	 */
	@Override
	public String toString() {
		StringJoiner j = new StringJoiner(" ");
		j.setEmptyValue("(empty)");
		tokens.forEach((place, count) -> j.add(place + "=" + count));
		return j.toString();
	}
}
