// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.petrinet;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A marking update: statements <code>place = expression</code> separated by ';', run in order.
 */
public final class MarkingUpdate {

	private final List<String> places = new ArrayList<>();
	private final List<Expression> values = new ArrayList<>();
	private final Set<String> names = new LinkedHashSet<>();

	/**
	 * @throws IllegalArgumentException when a statement is malformed
	 */
	public MarkingUpdate(String text) {
		for (String statement : text.split(";")) {
			if (statement.isBlank())
				continue;
			int eq = statement.indexOf('=');
			if (eq < 0 || eq + 1 < statement.length() && statement.charAt(eq + 1) == '=')
				throw new IllegalArgumentException("'place = expression' expected in '" + statement.trim() + "'");
			Parser p = new Parser(statement.substring(0, eq), null);
			String place = p.name();
			p.end();
			Expression value = Expression.parseNumeric(statement.substring(eq + 1));
			places.add(place);
			values.add(value);
			names.add(place);
			names.addAll(value.getNames());
		}
	}

	/** @return the place names assigned or read */
	public Set<String> getNames() {
		return names;
	}

	/**
	 * Runs the statements on the marking, rounding each value to a whole count.
	 *
	 * @throws IllegalStateException when a count would become negative
	 */
	public void apply(Marking marking) {
		for (int i = 0; i < places.size(); i++) {
			long count = Math.round(values.get(i).evaluate(marking));
			if (count < 0)
				throw new IllegalStateException("The marking update sets " + count + " tokens in " + places.get(i));
			marking.setTokens(places.get(i), (int) count);
		}
	}
}
