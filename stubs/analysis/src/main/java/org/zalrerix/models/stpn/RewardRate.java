// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.models.stpn;

import org.zalrerix.petrinet.Expression;
import org.zalrerix.petrinet.Marking;
import org.zalrerix.petrinet.MarkingCondition;

/**
 * A reward rate: a numeric expression over place names, or a condition worth 1 where it holds.
 */
public class RewardRate {

	private final Expression expression;

	RewardRate(Expression expression) {
		this.expression = expression;
	}

	/** @return the rate in the marking */
	double evaluate(Marking marking) {
		return expression.evaluate(marking);
	}

	/** @return the condition that some rate exceeds the threshold in absolute value */
	public static MarkingCondition nonZero(double threshold, RewardRate... rates) {
		return m -> {
			for (RewardRate r : rates)
				if (Math.abs(r.evaluate(m)) > threshold)
					return true;
			return false;
		};
	}

	@Override
	public String toString() {
		return expression.toString();
	}
}
