package org.zalrerix.oris.sirio.engine;

import org.zalrerix.oris.engine.pndef.IPNDefinition;
import org.zalrerix.petrinet.Marking;
import org.zalrerix.petrinet.PetriNet;

/**
 * A net definition that builds an analysis net and its initial marking.
 */
public abstract class AbstractPNDefinition implements IPNDefinition {

	/**
	 * @return the net built so far
	 */
	public abstract PetriNet getPetriNet();

	/**
	 * @return the initial marking given by the places' markings
	 */
	public abstract Marking getDefaultMarking();
}
