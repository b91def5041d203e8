package org.zalrerix.oris.pneditor.model;

/**
 * An entity linking two nodes. Its ends are set by the nodes ({@link PNNode#addOutConnector},
 * {@link PNNode#addInConnector}); setting them here does not touch the nodes' lists.
 */
public abstract class PNConnector extends PNEntity {
	private PNNode fromNode;
	private PNNode toNode;

	public PNNode getFromNode() {
		return fromNode;
	}

	public void setFromNode(PNNode fromNode) {
		this.fromNode = fromNode;
	}

	public PNNode getToNode() {
		return toNode;
	}

	public void setToNode(PNNode toNode) {
		this.toNode = toNode;
	}

	/**
	 * @return the node this connector really starts from, going back through joints
	 */
	public PNNode getRealFromNode() {
		PNNode node = fromNode;
		while (node instanceof Joint && ((Joint) node).getInConnector() != null) {
			node = ((Joint) node).getInConnector().getFromNode();
		}
		return node;
	}

	/**
	 * @return the node this connector really ends at, going on through joints
	 */
	public PNNode getRealToNode() {
		PNNode node = toNode;
		while (node instanceof Joint && ((Joint) node).getOutConnector() != null) {
			node = ((Joint) node).getOutConnector().getToNode();
		}
		return node;
	}
}
