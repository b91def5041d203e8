// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.models.stpn.trees;

import org.zalrerix.petrinet.Marking;

/**
 * A regeneration point: a marking entered with no general clock running.
 */
public class DeterministicEnablingState {

	private final Marking marking;

	public DeterministicEnablingState(Marking marking) {
		this.marking = new Marking(marking);
	}

	@Override
	public String toString() {
		return marking.toString();
	}
}
