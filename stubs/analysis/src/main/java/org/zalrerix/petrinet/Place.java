// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.petrinet;

/**
 * A place of a PetriNet.
 */
public class Place {

	private final String name;

	Place(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
