package org.zalrerix.oris.pneditor.model;

/**
 * An inhibitor arc from a place to a transition.
 */
public class InhibitorArc extends PNConnector {

	@Override
	public void accept(IPNEntityVisitor visitor) {
		visitor.visitInhibitorArc(this);
	}
}
