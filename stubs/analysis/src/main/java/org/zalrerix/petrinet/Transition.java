// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.petrinet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A transition of a PetriNet with its distribution, enabling condition, marking update and reset
 * set. Expressions are kept as text and parsed when first used.
 */
public class Transition {

	private final String name;
	final List<Place> pre = new ArrayList<>();
	final List<Place> post = new ArrayList<>();
	final List<Place> inhibitors = new ArrayList<>();
	private Distribution distribution;
	private String enablingCondition;
	private String markingUpdate;
	private String resetTransitions;
	private BigDecimal eft, lft;
	private Expression parsedCondition;
	private MarkingUpdate parsedUpdate;
	private List<String> parsedResets;

	Transition(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** @return the distribution, null when none was set */
	public Distribution getDistribution() {
		return distribution;
	}

	public void setDistribution(Distribution distribution) {
		this.distribution = distribution;
	}

	/**
	 * Sets the firing interval of a timed (non-stochastic) transition; it is only held, since a
	 * stochastic analysis needs a distribution.
	 *
	 * @param lft null for infinity
	 */
	public void setTimeInterval(BigDecimal eft, BigDecimal lft) {
		this.eft = eft;
		this.lft = lft;
	}

	/** @return the earliest firing time of a timed transition, null when none was set */
	public BigDecimal getEft() {
		return eft;
	}

	/** @return the latest firing time of a timed transition, null for infinity or none */
	public BigDecimal getLft() {
		return lft;
	}

	/** @return the condition over place names required for enabling, null or blank for none */
	public String getEnablingCondition() {
		return enablingCondition;
	}

	public void setEnablingCondition(String enablingCondition) {
		this.enablingCondition = enablingCondition;
		parsedCondition = null;
	}

	/** @return the statements run after firing, null or blank for none */
	public String getMarkingUpdate() {
		return markingUpdate;
	}

	public void setMarkingUpdate(String markingUpdate) {
		this.markingUpdate = markingUpdate;
		parsedUpdate = null;
	}

	/** @return the names, separated by ',', of the transitions whose clocks restart on firing */
	public String getResetTransitions() {
		return resetTransitions;
	}

	public void setResetTransitions(String resetTransitions) {
		this.resetTransitions = resetTransitions;
		parsedResets = null;
	}

	/** @return whether firing this transition restarts the clock of the other one */
	public boolean resets(Transition other) {
		if (parsedResets == null)
			parsedResets = Expression.parseNameList(resetTransitions);
		return parsedResets.contains(other.name);
	}

	boolean conditionHolds(Marking marking) {
		if (enablingCondition == null || enablingCondition.isBlank())
			return true;
		if (parsedCondition == null)
			parsedCondition = Expression.parseCondition(enablingCondition);
		return parsedCondition.holds(marking);
	}

	void update(Marking marking) {
		if (markingUpdate == null || markingUpdate.isBlank())
			return;
		if (parsedUpdate == null)
			parsedUpdate = new MarkingUpdate(markingUpdate);
		parsedUpdate.apply(marking);
	}

	@Override
	public String toString() {
		return name;
	}
}
