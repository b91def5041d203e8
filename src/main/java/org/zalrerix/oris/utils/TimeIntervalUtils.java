/*
 * Checks a proposed eft or lft, either possibly null, against the other bound or against existing
 * intervals, returning an error message or null when acceptable.
 */
package org.zalrerix.oris.utils;

import java.util.Collection;

public class TimeIntervalUtils {

	/**
	 * If both bounds are given, only their order is checked and values is ignored. If only one is
	 * given, it is compared with the opposite bound of every interval, so eft 5 fails against
	 * [0,3].
	 */
	public static String getValidationMessage(ExtBigDecimal eft, ExtBigDecimal lft, Collection<TimeInterval> values) {
		if(eft != null && lft != null) {
			if(eft.compareTo(lft) > 0) {
				return "Lft must equal or greater than eft";
			}
		} else if (eft != null) {
			if(!testEft(eft, values)) {
				return "The eft value is not correct for some time interval";
			}
		} else if (lft != null) {
			if(!testLft(lft, values)) {
				return "The lft value is not correct for some time interval";
			}
		}
		return null;
	}

	
	/**
	 * An empty collection always passes.
	 */
	private static  boolean testEft(ExtBigDecimal eft, Collection<TimeInterval> values) {
		for(TimeInterval ti: values) {
			if(eft.compareTo(ti.getLft()) > 0) {
				return false;
			}
		}
		return true;
	}
	
	private static  boolean testLft(ExtBigDecimal lft, Collection<TimeInterval> values) {
		for(TimeInterval ti: values) {
			if(lft.compareTo(ti.getEft()) < 0) {
				return false;
			}
		}
		return true;
	}	
}
