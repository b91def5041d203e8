package org.zalrerix.oris.pneditor.model;

import java.util.ArrayList;

/**
 * A bend point of a connector: it has at most one in and one out connector, which are views on the
 * node's in and out collections.
 */
public class Joint extends PNNode {

	/** @return the connector ending here, or null */
	public PNConnector getInConnector() {
		return getInConnectors().isEmpty() ? null : getInConnectors().iterator().next();
	}

	/** @return the connector starting here, or null */
	public PNConnector getOutConnector() {
		return getOutConnectors().isEmpty() ? null : getOutConnectors().iterator().next();
	}

	/**
	 * Replaces the in connector and makes this joint its to-node.
	 */
	public void setInConnector(PNConnector connector) {
		for (PNConnector c : new ArrayList<PNConnector>(getInConnectors())) {
			removeInConnector(c);
		}
		addInConnector(connector);
	}

	/**
	 * Replaces the out connector and makes this joint its from-node.
	 */
	public void setOutConnector(PNConnector connector) {
		for (PNConnector c : new ArrayList<PNConnector>(getOutConnectors())) {
			removeOutConnector(c);
		}
		addOutConnector(connector);
	}

	@Override
	public void accept(IPNEntityVisitor visitor) {
		visitor.visitJoint(this);
	}
}
