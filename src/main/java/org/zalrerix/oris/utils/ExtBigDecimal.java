package org.zalrerix.oris.utils;

import java.math.BigDecimal;

/**
 * Non-negative decimal value extended with positive infinity. Equality is numeric ("0.0" equals
 * ZERO) and INFINITY is greater than every finite value.
 */
public final class ExtBigDecimal implements Comparable<ExtBigDecimal> {

	public static final ExtBigDecimal ZERO = new ExtBigDecimal(BigDecimal.ZERO);
	public static final ExtBigDecimal ONE = new ExtBigDecimal(BigDecimal.ONE);
	public static final ExtBigDecimal INFINITY = new ExtBigDecimal(null);

	/** null stands for infinity. */
	private final BigDecimal value;

	private ExtBigDecimal(BigDecimal value) {
		this.value = value;
	}

	/**
	 * Parses a finite decimal; null, empty or unparsable text gives defaultValue.
	 */
	public static ExtBigDecimal valueOf(String text, ExtBigDecimal defaultValue) {
		if (text == null || text.isEmpty()) {
			return defaultValue;
		}
		try {
			return new ExtBigDecimal(new BigDecimal(text));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public boolean isInfinity() {
		return value == null;
	}

	/**
	 * The finite value, null for INFINITY.
	 */
	public BigDecimal bigDecimalValue() {
		return value;
	}

	@Override
	public int compareTo(ExtBigDecimal o) {
		if (isInfinity() || o.isInfinity()) {
			return Boolean.compare(isInfinity(), o.isInfinity());
		}
		return value.compareTo(o.value);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ExtBigDecimal && compareTo((ExtBigDecimal) obj) == 0;
	}

	@Override
	public int hashCode() {
		return isInfinity() ? 0 : value.stripTrailingZeros().hashCode();
	}

	/**
	 * Plain decimal notation (never scientific), "∞" for INFINITY.
	 */
	@Override
	public String toString() {
		return isInfinity() ? "\u221E" : value.toPlainString();
	}
}
