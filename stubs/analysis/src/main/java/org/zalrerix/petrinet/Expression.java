// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.petrinet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A condition or numeric expression over place names. Conditions use
 * <code>== != &lt; &lt;= &gt; &gt;= &amp;&amp; || !</code> and parentheses; numeric expressions use
 * <code>+ - * /</code>, numbers and place names (a name stands for its token count).
 */
public final class Expression {

	private final String text;
	private final Parser.Typed root;
	private final Set<String> names;

	private Expression(String text, Parser.Typed root, Set<String> names) {
		this.text = text;
		this.root = root;
		this.names = Collections.unmodifiableSet(names);
	}

	/**
	 * Parses a condition or a numeric expression.
	 *
	 * @throws IllegalArgumentException when the text is malformed or blank
	 */
	public static Expression parse(String text) {
		if (text == null || text.isBlank())
			throw new IllegalArgumentException("The expression is empty");
		Set<String> names = new LinkedHashSet<>();
		Parser p = new Parser(text, names);
		Parser.Typed root = p.expression();
		p.end();
		return new Expression(text.trim(), root, names);
	}

	/**
	 * Parses a condition.
	 *
	 * @throws IllegalArgumentException when the text is malformed, blank or numeric
	 */
	public static Expression parseCondition(String text) {
		Expression e = parse(text);
		if (!e.isCondition())
			throw new IllegalArgumentException("'" + e.text + "' is not a condition");
		return e;
	}

	/**
	 * Parses a numeric expression.
	 *
	 * @throws IllegalArgumentException when the text is malformed, blank or a condition
	 */
	public static Expression parseNumeric(String text) {
		Expression e = parse(text);
		if (e.isCondition())
			throw new IllegalArgumentException("'" + e.text + "' is a condition, not a number");
		return e;
	}

	/**
	 * Splits a list of names separated by ','; blank text gives an empty list.
	 *
	 * @throws IllegalArgumentException when an item is not a single name
	 */
	public static List<String> parseNameList(String text) {
		List<String> result = new ArrayList<>();
		if (text == null || text.isBlank())
			return result;
		for (String item : text.split(",", -1)) {
			Parser p = new Parser(item, null);
			result.add(p.name());
			p.end();
		}
		return result;
	}

	/** @return true when this is a condition, false when numeric */
	public boolean isCondition() {
		return root.condition();
	}

	/** @return the place names read by this expression */
	public Set<String> getNames() {
		return names;
	}

	/** @return the value on the marking; a condition gives 1 when it holds, else 0 */
	public double evaluate(Marking marking) {
		return root.f().applyAsDouble(marking);
	}

	/** @return whether the value on the marking is non-zero */
	public boolean holds(Marking marking) {
		return evaluate(marking) != 0;
	}

	@Override
	public String toString() {
		return text;
	}
}
