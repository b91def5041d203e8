// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.petrinet;

import java.util.List;

/**
 * An expolynomial in x: a sum of terms <code>c * x^n * Exp[-a x]</code>, e.g.
 * <code>3 * Exp[-4 x] + x^1 * Exp[-2 x]</code>.
 */
public final class Expolynomial {

	/** Terms as {c, n, a}. */
	private final List<double[]> terms;

	/**
	 * @throws IllegalArgumentException when the text is malformed or blank
	 */
	public Expolynomial(String text) {
		if (text == null || text.isBlank())
			throw new IllegalArgumentException("The expolynomial is empty");
		Parser p = new Parser(text, null);
		terms = p.expolynomial();
		p.end();
	}

	/** @return the value at x */
	public double valueAt(double x) {
		double v = 0;
		for (double[] t : terms)
			v += t[0] * Math.pow(x, t[1]) * Math.exp(-t[2] * x);
		return v;
	}

	/**
	 * @return a point beyond which every term has decayed below any weight, or +infinity when a
	 *         term does not decay
	 */
	public double tailBound() {
		double bound = 0;
		for (double[] t : terms) {
			if (t[0] == 0)
				continue;
			if (t[2] <= 0)
				return Double.POSITIVE_INFINITY;
			bound = Math.max(bound, (t[1] + 40) / t[2]);
		}
		return bound;
	}
}
