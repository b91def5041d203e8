package org.zalrerix.oris.pneditor.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An entity with a position, the end of connectors. (x, y) are logical coordinates of the node's
 * centre (of the top-left corner for notes). Adding a connector sets its end to this node;
 * removing one leaves the connector's ends as they are.
 */
public abstract class PNNode extends PNEntity {
	private List<PNConnector> inConnectors = new ArrayList<PNConnector>();
	private List<PNConnector> outConnectors = new ArrayList<PNConnector>();

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	/** @return a read-only live view of the connectors ending here */
	public Collection<PNConnector> getInConnectors() {
		return Collections.unmodifiableCollection(inConnectors);
	}

	/** @return a read-only live view of the connectors starting here */
	public Collection<PNConnector> getOutConnectors() {
		return Collections.unmodifiableCollection(outConnectors);
	}

	/**
	 * Adds a connector ending here and sets its to-node to this node.
	 */
	public void addInConnector(PNConnector connector) {
		if (!inConnectors.contains(connector)) {
			inConnectors.add(connector);
		}
		connector.setToNode(this);
	}

	/**
	 * Adds a connector starting here and sets its from-node to this node.
	 */
	public void addOutConnector(PNConnector connector) {
		if (!outConnectors.contains(connector)) {
			outConnectors.add(connector);
		}
		connector.setFromNode(this);
	}

	public void removeInConnector(PNConnector connector) {
		inConnectors.remove(connector);
	}

	public void removeOutConnector(PNConnector connector) {
		outConnectors.remove(connector);
	}
}
