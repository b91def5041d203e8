package org.zalrerix.oris.pneditor.model;

/**
 * A place of the net. Its name and marking are properties.
 */
public class Place extends PNNode {

	@Override
	public void accept(IPNEntityVisitor visitor) {
		visitor.visitPlace(this);
	}
}
