package org.zalrerix.oris.pneditor.model;

/**
 * A transition of the net, drawn rotated by its rotation angle (radians).
 */
public class Transition extends PNNode {
	private double rotationAngle = 0;

	public double getRotationAngle() {
		return rotationAngle;
	}

	public void setRotationAngle(double rotationAngle) {
		this.rotationAngle = rotationAngle;
	}

	@Override
	public void accept(IPNEntityVisitor visitor) {
		visitor.visitTransition(this);
	}
}
