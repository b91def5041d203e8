package org.zalrerix.oris.pneditor.model;

/**
 * A node that belongs to another entity (its planet), e.g. the label showing a property.
 */
public abstract class Satellite extends PNNode {
	private PNEntity planet;

	public PNEntity getPlanet() {
		return planet;
	}

	public void setPlanet(PNEntity planet) {
		this.planet = planet;
	}
}
