/*
 * Holds two ExtBigDecimal bounds, eft and lft, and checks their order; the no-argument constructor
 * gives [0,0].
 */
package org.zalrerix.oris.utils;

public class TimeInterval {

	private ExtBigDecimal eft;
	private ExtBigDecimal lft;
	
	public TimeInterval() {
		this(ExtBigDecimal.ZERO, ExtBigDecimal.ZERO);
	}
	
	public TimeInterval(ExtBigDecimal eft, ExtBigDecimal lft) {
		this.eft = eft;
		this.lft = lft;
	}
	
	public ExtBigDecimal getEft() {
		return eft;
	}
	
	public ExtBigDecimal getLft() {
		return lft;
	}
	
	/**
	 * Valid only when 0 <= eft <= lft, so [2,1] and [-1,0] both fail.
	 */
	public boolean isValid() {
		return eft.compareTo(ExtBigDecimal.ZERO) >= 0 && lft.compareTo(eft) >= 0;  
	}
	
	@Override
	public String toString() {
		return "[" + eft + "," + lft +"]";
	}

}
