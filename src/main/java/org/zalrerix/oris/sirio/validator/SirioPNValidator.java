package org.zalrerix.oris.sirio.validator;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import java.util.Collection;

import org.zalrerix.petrinet.Expolynomial;
import org.zalrerix.petrinet.Expression;
import org.zalrerix.petrinet.MarkingUpdate;

/**
 * Checks the expressions of a net against its place and transition names. Each check returns
 * null when the text is valid, else an error message.
 */
public class SirioPNValidator {
	private final Collection<String> placeNames;
	private final Collection<String> transitionNames;

	public SirioPNValidator(Collection<String> placeNames, Collection<String> transitionNames) {
		this.placeNames = placeNames;
		this.transitionNames = transitionNames;
	}

	/**
	 * A rate: a numeric expression over place names; it is required.
	 */
	public ValidationMessage validateRateExpression(String expression) {
		try {
			return checkNames(Expression.parseNumeric(expression).getNames(), placeNames, "place");
		} catch (IllegalArgumentException e) {
			return error(e);
		}
	}

	/**
	 * An expolynomial density in x, e.g. <code>3 * Exp[-4 x] + x^1 * Exp[-2 x]</code>; it is
	 * required.
	 */
	public ValidationMessage validateExpression(String expression) {
		try {
			new Expolynomial(expression);
			return null;
		} catch (IllegalArgumentException e) {
			return error(e);
		}
	}

	/**
	 * An enabling function: a condition over place names; blank for none.
	 */
	public ValidationMessage validateEnablingFunction(String expression) {
		return validateMarkingCondition(expression);
	}

	/**
	 * A marking update: statements <code>place = expression</code> separated by ';'; blank for
	 * none.
	 */
	public ValidationMessage validatePostUpdater(String expression) {
		if (isBlank(expression))
			return null;
		try {
			return checkNames(new MarkingUpdate(expression).getNames(), placeNames, "place");
		} catch (IllegalArgumentException e) {
			return error(e);
		}
	}

	/**
	 * Reset transitions: transition names separated by ','; blank for none.
	 */
	public ValidationMessage validateResetFunction(String expression) {
		if (isBlank(expression))
			return null;
		try {
			return checkNames(Expression.parseNameList(expression), transitionNames, "transition");
		} catch (IllegalArgumentException e) {
			return error(e);
		}
	}

	/**
	 * Rewards: numeric expressions or conditions over place names separated by ';'; blank for
	 * none.
	 */
	public ValidationMessage validateReward(String expression) {
		if (isBlank(expression))
			return null;
		try {
			for (String reward : expression.split(";"))
				if (!reward.isBlank()) {
					ValidationMessage m = checkNames(Expression.parse(reward).getNames(), placeNames, "place");
					if (m != null)
						return m;
				}
			return null;
		} catch (IllegalArgumentException e) {
			return error(e);
		}
	}

	/**
	 * A condition over place names; blank for none.
	 */
	public ValidationMessage validateMarkingCondition(String expression) {
		if (isBlank(expression))
			return null;
		try {
			return checkNames(Expression.parseCondition(expression).getNames(), placeNames, "place");
		} catch (IllegalArgumentException e) {
			return error(e);
		}
	}

	private static boolean isBlank(String text) {
		return text == null || text.isBlank();
	}

	private static ValidationMessage checkNames(Collection<String> names, Collection<String> known, String kind) {
		for (String name : names)
			if (!known.contains(name))
				return new ValidationMessage("Unknown " + kind + " '" + name + "'", ValidationMessage.Type.ERROR);
		return null;
	}

	private static ValidationMessage error(IllegalArgumentException e) {
		return new ValidationMessage(e.getMessage(), ValidationMessage.Type.ERROR);
	}
}
