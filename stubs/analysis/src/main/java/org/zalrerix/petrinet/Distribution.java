// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.petrinet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Random;

/**
 * Firing distribution of a transition. Built through the static factories; parameters are
 * checked by {@link #check(Collection)}, not by the factories.
 */
public abstract class Distribution {

	/**
	 * Fires at once; among enabled immediate transitions the highest priority fires, ties are
	 * chosen at random in proportion to the weights.
	 *
	 * @param weight numeric expression over place names, blank for 1
	 */
	public static Distribution immediate(String weight, int priority) {
		return new Weighted(BigDecimal.ZERO, weight, priority, true);
	}

	/**
	 * Fires after the given delay; weight and priority settle transitions due at the same instant.
	 *
	 * @param weight numeric expression over place names, blank for 1
	 */
	public static Distribution deterministic(BigDecimal value, String weight, int priority) {
		return new Weighted(value, weight, priority, false);
	}

	/** Fires after a delay uniform on [eft, lft]. */
	public static Distribution uniform(BigDecimal eft, BigDecimal lft) {
		return new Distribution() {
			@Override
			public double sample(Random random, Marking m) {
				return eft.doubleValue() + random.nextDouble() * (lft.doubleValue() - eft.doubleValue());
			}

			@Override
			public String check(Collection<String> placeNames) {
				return eft == null || lft == null || eft.signum() < 0 || lft.compareTo(eft) < 0
						? "a uniform delay needs 0 <= eft <= lft" : null;
			}
		};
	}

	/**
	 * Fires after an exponential delay; a rate that is not positive in a marking never fires there.
	 *
	 * @param rate numeric expression over place names
	 */
	public static Distribution exponential(String rate) {
		return new Distribution() {
			private Expression parsed;

			@Override
			public boolean isMemoryless() {
				return true;
			}

			@Override
			public double sample(Random random, Marking m) {
				if (parsed == null)
					parsed = Expression.parseNumeric(rate);
				double r = parsed.evaluate(m);
				return r > 0 ? -Math.log(1 - random.nextDouble()) / r : Double.POSITIVE_INFINITY;
			}

			@Override
			public String check(Collection<String> placeNames) {
				return checkNumeric("rate", rate, placeNames);
			}
		};
	}

	/** Fires after the sum of k exponential delays of the given rate. */
	public static Distribution erlang(int k, BigDecimal rate) {
		return new Distribution() {
			@Override
			public double sample(Random random, Marking m) {
				double sum = 0;
				for (int i = 0; i < k; i++)
					sum -= Math.log(1 - random.nextDouble());
				return sum / rate.doubleValue();
			}

			@Override
			public String check(Collection<String> placeNames) {
				return k < 1 || rate == null || rate.signum() <= 0 ? "an Erlang delay needs k >= 1 and rate > 0" : null;
			}
		};
	}

	/**
	 * Fires after a delay whose density on [efts[i], lfts[i]] is densities[i], an expolynomial in x,
	 * times the normalization factor. The density is normalized when sampling.
	 *
	 * @param lfts upper bounds, null for infinity
	 */
	public static Distribution expolynomial(List<BigDecimal> efts, List<BigDecimal> lfts, List<String> densities,
			double normalizationFactor) {
		return new Expolynomials(efts, lfts, densities, normalizationFactor);
	}

	/** @return whether this fires without delay */
	public boolean isImmediate() {
		return false;
	}

	/** @return the priority among transitions firing at the same instant, higher first */
	public int getPriority() {
		return 0;
	}

	/** @return the weight among transitions of equal priority firing at the same instant */
	public double weight(Marking m) {
		return 1;
	}

	/** @return whether a fresh delay may be drawn at any time without changing the distribution */
	public boolean isMemoryless() {
		return false;
	}

	/** @return a delay drawn in the marking, +infinity for never */
	public abstract double sample(Random random, Marking m);

	/**
	 * @param placeNames the names expressions may read
	 * @return why this cannot be simulated, null when it can
	 */
	public abstract String check(Collection<String> placeNames);

	static String checkNumeric(String what, String text, Collection<String> placeNames) {
		try {
			for (String name : Expression.parseNumeric(text).getNames())
				if (!placeNames.contains(name))
					return "the " + what + " reads the unknown place " + name;
			return null;
		} catch (IllegalArgumentException e) {
			return "bad " + what + ": " + e.getMessage();
		}
	}

	private static final class Weighted extends Distribution {
		private final BigDecimal value;
		private final String weight;
		private final int priority;
		private final boolean immediate;
		private Expression parsed;

		Weighted(BigDecimal value, String weight, int priority, boolean immediate) {
			this.value = value;
			this.weight = weight;
			this.priority = priority;
			this.immediate = immediate;
		}

		@Override
		public boolean isImmediate() {
			return immediate;
		}

		@Override
		public int getPriority() {
			return priority;
		}

		@Override
		public double weight(Marking m) {
			if (weight == null || weight.isBlank())
				return 1;
			if (parsed == null)
				parsed = Expression.parseNumeric(weight);
			return parsed.evaluate(m);
		}

		@Override
		public double sample(Random random, Marking m) {
			return value.doubleValue();
		}

		@Override
		public String check(Collection<String> placeNames) {
			if (value == null || value.signum() < 0)
				return "a deterministic delay must not be negative";
			return weight == null || weight.isBlank() ? null : checkNumeric("weight", weight, placeNames);
		}
	}

	/** Samples by inverting the cumulative density tabulated on a grid. */
	private static final class Expolynomials extends Distribution {
		private static final int CELLS = 2000;
		private final List<BigDecimal> efts, lfts;
		private final List<String> densities;
		private final double factor;
		private double[] x, cumulative;

		Expolynomials(List<BigDecimal> efts, List<BigDecimal> lfts, List<String> densities, double factor) {
			this.efts = efts;
			this.lfts = lfts;
			this.densities = densities;
			this.factor = factor;
		}

		@Override
		public double sample(Random random, Marking m) {
			if (x == null)
				tabulate();
			double u = random.nextDouble() * cumulative[cumulative.length - 1];
			int i = Arrays.binarySearch(cumulative, u);
			if (i >= 0)
				return x[i];
			i = -i - 1;
			double mass = cumulative[i] - cumulative[i - 1];
			return x[i - 1] + (mass > 0 ? (u - cumulative[i - 1]) / mass : 0) * (x[i] - x[i - 1]);
		}

		@Override
		public String check(Collection<String> placeNames) {
			if (efts.isEmpty() || efts.size() != lfts.size() || efts.size() != densities.size())
				return "an expolynomial needs one density per interval";
			for (int i = 0; i < efts.size(); i++)
				if (efts.get(i) == null || efts.get(i).signum() < 0
						|| lfts.get(i) != null && lfts.get(i).compareTo(efts.get(i)) < 0)
					return "an expolynomial interval needs 0 <= eft <= lft";
			try {
				return tabulate();
			} catch (IllegalArgumentException e) {
				return "bad expolynomial: " + e.getMessage();
			}
		}

		/** @return why the density is not one, null when it is */
		private String tabulate() {
			List<Double> xs = new ArrayList<>(), cs = new ArrayList<>();
			double total = 0;
			for (int i = 0; i < efts.size(); i++) {
				Expolynomial f = new Expolynomial(densities.get(i));
				double lo = efts.get(i).doubleValue();
				double hi = lfts.get(i) != null ? lfts.get(i).doubleValue() : lo + f.tailBound();
				if (Double.isInfinite(hi))
					return "the expolynomial " + densities.get(i).trim() + " does not decay on an unbounded interval";
				double prev = factor * f.valueAt(lo);
				xs.add(lo);
				cs.add(total);
				for (int c = 1; c <= CELLS; c++) {
					double xc = lo + (hi - lo) * c / CELLS;
					double v = factor * f.valueAt(xc);
					if (v < -1e-12 || prev < -1e-12)
						return "the expolynomial " + densities.get(i).trim() + " is negative on [" + efts.get(i) + ","
								+ (lfts.get(i) == null ? "INF" : lfts.get(i)) + "]";
					total += (Math.max(v, 0) + Math.max(prev, 0)) / 2 * (hi - lo) / CELLS;
					prev = v;
					xs.add(xc);
					cs.add(total);
				}
			}
			if (!(total > 0))
				return "the expolynomial density has no positive mass";
			x = xs.stream().mapToDouble(Double::doubleValue).toArray();
			cumulative = cs.stream().mapToDouble(Double::doubleValue).toArray();
			return null;
		}
	}
}
