package org.zalrerix.oris.pneditor.components.pn;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.zalrerix.oris.pneditor.model.PNNode;

/**
 * Component of a node. It knows the connector components attached to it, which follow every
 * change of its bounds, and the satellite components moving with it.
 * <p>
 * The model position (x, y) of the node sits at {@link #getOriginOffset()} inside the component.
 */
public abstract class PNNodeComponent extends PNComponent {

	private List<PNConnectorComponent> inConnectors = new ArrayList<PNConnectorComponent>();
	private List<PNConnectorComponent> outConnectors = new ArrayList<PNConnectorComponent>();
	private List<PNNodeComponent> satellites = new ArrayList<PNNodeComponent>();

	/**
	 * @param entity the node, may be null for temporary components
	 */
	public PNNodeComponent(PNNode entity) {
		super(entity);
	}

	@Override
	public PNNode getEntity() {
		return (PNNode) super.getEntity();
	}

	public Collection<PNConnectorComponent> getInConnectorComponents() {
		return Collections.unmodifiableList(inConnectors);
	}

	public Collection<PNConnectorComponent> getOutConnectorComponents() {
		return Collections.unmodifiableList(outConnectors);
	}

	/** Attaches a connector ending here. */
	public void addInConnectorComponent(PNConnectorComponent connector) {
		inConnectors.add(connector);
		connector.setToNode(this);
	}

	/** Attaches a connector starting here. */
	public void addOutConnectorComponent(PNConnectorComponent connector) {
		outConnectors.add(connector);
		connector.setFromNode(this);
	}

	public void removeInConnectorComponent(PNConnectorComponent connector) {
		inConnectors.remove(connector);
		if (connector.getToNode() == this) {
			connector.setToNode(null);
		}
	}

	public void removeOutConnectorComponent(PNConnectorComponent connector) {
		outConnectors.remove(connector);
		if (connector.getFromNode() == this) {
			connector.setFromNode(null);
		}
	}

	/** Adds a satellite component that moves with this node. */
	public void addSatelliteComponent(PNNodeComponent satellite) {
		satellites.add(satellite);
	}

	/**
	 * Point where a connector toward {@code otherPoint} attaches: the middle point by default (the
	 * node, painted over its connectors, hides the end of the line).
	 * @param otherPoint a point in this component's coordinates
	 * @return the connection point, in this component's coordinates
	 */
	public Point getConnectionPoint(Point otherPoint) {
		return getMiddlePoint();
	}

	/** @return where the model position lies in the component: the middle point by default */
	public Point getOriginOffset() {
		return getMiddlePoint();
	}

	/**
	 * Sizes the component to its preferred size times the zoom and places it from the model.
	 */
	@Override
	protected void reboundFromModel(double zoom, Dimension translation) {
		Dimension size = getPreferredSize();
		setSize((int) Math.round(size.width * zoom), (int) Math.round(size.height * zoom));
		placeFromModel(zoom, translation);
	}

	/**
	 * Puts the origin offset on the zoomed and translated model position of the node.
	 */
	protected void placeFromModel(double zoom, Dimension translation) {
		if (getEntity() != null) {
			Point origin = getOriginOffset();
			setLocation((int) Math.round(getEntity().getX() * zoom) + translation.width - origin.x,
					(int) Math.round(getEntity().getY() * zoom) + translation.height - origin.y);
		}
	}

	/**
	 * Moves the node and its satellites.
	 */
	@Override
	public void translateComponent(int dx, int dy, Set<PNComponent> movedComponents) {
		if (!movedComponents.contains(this)) {
			super.translateComponent(dx, dy, movedComponents);
			for (PNNodeComponent s : satellites) {
				s.translateComponent(dx, dy, movedComponents);
			}
		}
	}

	/**
	 * Every change of the bounds (move, resize, rebound) also refreshes the attached connectors.
	 */
	@Override
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		for (PNConnectorComponent c : inConnectors) {
			c.updateBounds();
		}
		for (PNConnectorComponent c : outConnectors) {
			c.updateBounds();
		}
	}
}
