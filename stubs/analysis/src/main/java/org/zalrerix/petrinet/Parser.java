// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.petrinet;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.ToDoubleFunction;

/**
 * Recursive-descent parser of the expression syntax shared by conditions, numeric expressions,
 * marking updates and expolynomials. Errors are thrown as IllegalArgumentException with the
 * position of the offending token.
 */
final class Parser {

	/** A parsed sub-expression: its value on a marking (conditions give 1 or 0) and its kind. */
	record Typed(ToDoubleFunction<Marking> f, boolean condition) {
	}

	private static final String[] OPERATORS = { "==", "!=", "<=", ">=", "&&", "||", "<", ">", "!", "+", "-", "*",
			"/", "(", ")", "=", "^", "[", "]" };

	private final String text;
	private final Set<String> names;
	private int pos;
	/** Current token: "num", "name", "op" or "end". */
	private String kind;
	private String token;
	private int start;

	/**
	 * @param text the text to parse
	 * @param names collects the names read, may be null
	 */
	Parser(String text, Set<String> names) {
		this.text = text;
		this.names = names;
		next();
	}

	IllegalArgumentException error(String message) {
		return new IllegalArgumentException(message + " at position " + (start + 1) + " of '" + text.trim() + "'");
	}

	private void next() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
		start = pos;
		if (pos >= text.length()) {
			kind = "end";
			token = "";
			return;
		}
		char c = text.charAt(pos);
		if (Character.isDigit(c) || c == '.' && pos + 1 < text.length() && Character.isDigit(text.charAt(pos + 1))) {
			while (pos < text.length() && Character.isDigit(text.charAt(pos)))
				pos++;
			if (pos < text.length() && text.charAt(pos) == '.') {
				pos++;
				while (pos < text.length() && Character.isDigit(text.charAt(pos)))
					pos++;
			}
			kind = "num";
		} else if (Character.isLetter(c) || c == '_') {
			while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_'))
				pos++;
			kind = "name";
		} else {
			kind = null;
			for (String op : OPERATORS) {
				if (text.startsWith(op, pos)) {
					pos += op.length();
					kind = "op";
					break;
				}
			}
			if (kind == null)
				throw error("Unexpected character '" + c + "'");
		}
		token = text.substring(start, pos);
	}

	private boolean accept(String op) {
		if ("op".equals(kind) && token.equals(op)) {
			next();
			return true;
		}
		return false;
	}

	private void expect(String op) {
		if (!accept(op))
			throw error("'" + op + "' expected");
	}

	/** Fails unless the whole text was read. */
	void end() {
		if (!"end".equals(kind))
			throw error("Unexpected '" + token + "'");
	}

	/** Reads a name. */
	String name() {
		if (!"name".equals(kind))
			throw error("Name expected");
		String name = token;
		next();
		return name;
	}

	/** Reads a condition or a numeric expression. */
	Typed expression() {
		Typed left = and();
		while (accept("||")) {
			ToDoubleFunction<Marking> a = cond(left), b = cond(and());
			left = new Typed(m -> a.applyAsDouble(m) != 0 || b.applyAsDouble(m) != 0 ? 1 : 0, true);
		}
		return left;
	}

	private Typed and() {
		Typed left = not();
		while (accept("&&")) {
			ToDoubleFunction<Marking> a = cond(left), b = cond(not());
			left = new Typed(m -> a.applyAsDouble(m) != 0 && b.applyAsDouble(m) != 0 ? 1 : 0, true);
		}
		return left;
	}

	private Typed not() {
		if (accept("!")) {
			ToDoubleFunction<Marking> a = cond(not());
			return new Typed(m -> a.applyAsDouble(m) != 0 ? 0 : 1, true);
		}
		Typed left = sum();
		String op = token;
		if ("op".equals(kind) && List.of("==", "!=", "<", "<=", ">", ">=").contains(op)) {
			next();
			ToDoubleFunction<Marking> a = num(left), b = num(sum());
			return new Typed(m -> {
				int c = Double.compare(a.applyAsDouble(m), b.applyAsDouble(m));
				boolean r = switch (op) {
				case "==" -> c == 0;
				case "!=" -> c != 0;
				case "<" -> c < 0;
				case "<=" -> c <= 0;
				case ">" -> c > 0;
				default -> c >= 0;
				};
				return r ? 1 : 0;
			}, true);
		}
		return left;
	}

	private Typed sum() {
		Typed left = product();
		while ("op".equals(kind) && (token.equals("+") || token.equals("-"))) {
			boolean plus = token.equals("+");
			next();
			ToDoubleFunction<Marking> a = num(left), b = num(product());
			left = new Typed(plus ? m -> a.applyAsDouble(m) + b.applyAsDouble(m) : m -> a.applyAsDouble(m) - b.applyAsDouble(m), false);
		}
		return left;
	}

	private Typed product() {
		Typed left = unary();
		while ("op".equals(kind) && (token.equals("*") || token.equals("/"))) {
			boolean times = token.equals("*");
			next();
			ToDoubleFunction<Marking> a = num(left), b = num(unary());
			left = new Typed(times ? m -> a.applyAsDouble(m) * b.applyAsDouble(m) : m -> a.applyAsDouble(m) / b.applyAsDouble(m), false);
		}
		return left;
	}

	private Typed unary() {
		if (accept("-")) {
			ToDoubleFunction<Marking> a = num(unary());
			return new Typed(m -> -a.applyAsDouble(m), false);
		}
		if (accept("+"))
			return new Typed(num(unary()), false);
		if (accept("(")) {
			Typed inner = expression();
			expect(")");
			return inner;
		}
		if ("num".equals(kind)) {
			double value = number();
			return new Typed(m -> value, false);
		}
		if ("end".equals(kind))
			throw error("Incomplete expression");
		String place = name();
		if (names != null)
			names.add(place);
		return new Typed(m -> m.getTokens(place), false);
	}

	private double number() {
		if (!"num".equals(kind))
			throw error("Number expected");
		double value = Double.parseDouble(token);
		next();
		return value;
	}

	private ToDoubleFunction<Marking> cond(Typed t) {
		if (!t.condition())
			throw error("Condition expected before");
		return t.f();
	}

	private ToDoubleFunction<Marking> num(Typed t) {
		if (t.condition())
			throw error("Number expected before");
		return t.f();
	}

	/**
	 * Reads an expolynomial in x as terms {coefficient, power of x, decay rate}: a sum of products
	 * of numbers, <code>x</code>, <code>x^n</code> and <code>Exp[-a x]</code>.
	 */
	List<double[]> expolynomial() {
		List<double[]> terms = new ArrayList<>();
		boolean negative = accept("-");
		if (!negative)
			accept("+");
		do {
			double[] term = { negative ? -1 : 1, 0, 0 };
			do {
				factor(term);
			} while (accept("*") || "num".equals(kind) || "name".equals(kind));
			terms.add(term);
			negative = "op".equals(kind) && token.equals("-");
		} while (accept("+") || accept("-"));
		return terms;
	}

	private void factor(double[] term) {
		if ("num".equals(kind)) {
			term[0] *= number();
			return;
		}
		String name = name();
		if (name.equals("x")) {
			if (accept("^")) {
				double n = number();
				if (n != Math.rint(n))
					throw error("Whole power of x expected before");
				term[1] += n;
			} else {
				term[1] += 1;
			}
		} else if (name.equals("Exp")) {
			expect("[");
			double sign = accept("-") ? -1 : 1;
			if (sign > 0)
				accept("+");
			double a = 1;
			if ("num".equals(kind)) {
				a = number();
				accept("*");
			}
			if (!name().equals("x"))
				throw error("'x' expected before");
			expect("]");
			term[2] -= sign * a;
		} else {
			throw error("Unknown name '" + name + "'");
		}
	}
}
