// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.petrinet;

/**
 * A condition on markings.
 */
public interface MarkingCondition {

	/** Holds in no marking. */
	MarkingCondition NONE = m -> false;

	/** Holds in every marking. */
	MarkingCondition ANY = m -> true;

	/** @return whether the condition holds in the marking */
	boolean evaluate(Marking marking);

	/**
	 * Parses a condition over place names, e.g. <code>p0 == 0 &amp;&amp; p1 &gt; 1</code>.
	 *
	 * @throws IllegalArgumentException when the text is not a well-formed condition
	 */
	static MarkingCondition fromString(String text) {
		return Expression.parseCondition(text)::holds;
	}
}
