package org.zalrerix.oris.pneditor.model;

/**
 * An arc between a place and a transition, in either direction.
 */
public class Arc extends PNConnector {

	@Override
	public void accept(IPNEntityVisitor visitor) {
		visitor.visitArc(this);
	}
}
