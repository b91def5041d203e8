package org.zalrerix.oris.pneditor.components.pn;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.zalrerix.oris.pneditor.model.PNConnector;
import org.zalrerix.oris.pneditor.utils.GeometryUtils;

/**
 * Component of a connector: a line between the connection points of its two node components,
 * with an optional ending shape at the target. Its bounds follow the nodes ({@link #updateBounds()}),
 * and it only contains the points near its line, so it does not hide the nodes below it.
 * A double click on the line asks the editor to insert a joint there.
 */
public abstract class PNConnectorComponent extends PNComponent {

	/** Room around the line for the ending shape and the stroke, at zoom 1. */
	private static final int MARGIN = 16;
	/** Distance from the line, in pixels, within which a point hits the connector. */
	private static final double HIT_DISTANCE = 4;

	private PNNodeComponent fromNode;
	private PNNodeComponent toNode;
	/** Line ends in component coordinates. */
	private Point lineStart = new Point();
	private Point lineEnd = new Point();

	public PNConnectorComponent(PNConnector entity) {
		super(entity);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2 && getEditor() != null) {
					getEditor().fireAddJointRequested(PNConnectorComponent.this,
							SwingUtilities.convertPoint(PNConnectorComponent.this, e.getPoint(), getEditor()));
				}
			}
		});
	}

	@Override
	public PNConnector getEntity() {
		return (PNConnector) super.getEntity();
	}

	public abstract boolean isFromNodeAcceptable(PNNodeComponent fromNode);

	public abstract boolean isToNodeAcceptable(PNNodeComponent toNode);

	/** @return a new connector component of the same kind, with a new entity */
	public abstract PNConnectorComponent createConnector();

	public PNNodeComponent getFromNode() {
		return fromNode;
	}

	public PNNodeComponent getToNode() {
		return toNode;
	}

	void setFromNode(PNNodeComponent fromNode) {
		this.fromNode = fromNode;
	}

	void setToNode(PNNodeComponent toNode) {
		this.toNode = toNode;
	}

	/** @return the start of the line, in this component's coordinates */
	public Point getLineStartPoint() {
		return new Point(lineStart);
	}

	/** @return the end of the line, in this component's coordinates */
	public Point getLineEndPoint() {
		return new Point(lineEnd);
	}

	/**
	 * @param pt1 start of the line
	 * @param pt2 end of the line, at the target
	 * @return the shape drawn at the end of the line, or null (the default)
	 */
	protected Shape createEndingShape(Point pt1, Point pt2) {
		return null;
	}

	/** @return a solid line as wide as the zoom (at least 1 pixel) */
	protected Stroke createLineStroke() {
		return new BasicStroke((float) Math.max(1, getZoom()));
	}

	/**
	 * Recomputes the line and the bounds from the two node components, which must be in the same
	 * container. Does nothing while an end is missing.
	 */
	public void updateBounds() {
		if (fromNode == null || toNode == null) {
			return;
		}
		Point fromCenter = center(fromNode);
		Point toCenter = center(toNode);
		Point p1 = fromNode.getConnectionPoint(new Point(toCenter.x - fromNode.getX(), toCenter.y - fromNode.getY()));
		p1.translate(fromNode.getX(), fromNode.getY());
		Point p2 = toNode.getConnectionPoint(new Point(fromCenter.x - toNode.getX(), fromCenter.y - toNode.getY()));
		p2.translate(toNode.getX(), toNode.getY());

		PNEditor editor = fromNode.getEditor();
		int margin = (int) Math.ceil(MARGIN * (editor == null ? 1 : editor.getZoom())) + 2;
		Rectangle r = new Rectangle(p1);
		r.add(p2);
		r.grow(margin, margin);
		setBounds(r);
		lineStart = new Point(p1.x - r.x, p1.y - r.y);
		lineEnd = new Point(p2.x - r.x, p2.y - r.y);
	}

	private static Point center(PNNodeComponent node) {
		Point m = node.getMiddlePoint();
		m.translate(node.getX(), node.getY());
		return m;
	}

	@Override
	protected void reboundFromModel(double zoom, Dimension translation) {
		updateBounds();
	}

	/**
	 * A connector is not moved by itself: it follows its nodes.
	 */
	@Override
	public void translateComponent(int dx, int dy, Set<PNComponent> movedComponents) {
		movedComponents.add(this);
	}

	/**
	 * Draws the line, then the ending shape: filled, except a circle, which is drawn hollow over
	 * the line.
	 */
	@Override
	protected void paintPNComponent(Graphics2D g2) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setStroke(createLineStroke());
		g2.drawLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y);
		Shape ending = createEndingShape(lineStart, lineEnd);
		if (ending instanceof Ellipse2D) {
			Color c = g2.getColor();
			g2.setColor(Color.white);
			g2.fill(ending);
			g2.setColor(c);
			g2.draw(ending);
		} else if (ending != null) {
			g2.fill(ending);
			g2.draw(ending);
		}
	}

	/** Highlights the line. */
	@Override
	protected void paintSelection(Graphics2D g2) {
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(new Color(SELECTION_COLOR.getRed(), SELECTION_COLOR.getGreen(), SELECTION_COLOR.getBlue(), 110));
		g2.setStroke(new BasicStroke((float) (5 * getZoom()), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		g2.drawLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y);
	}

	/** True only near the line. */
	@Override
	public boolean contains(int x, int y) {
		double d = GeometryUtils.getDistanceFromSegment(lineStart, lineEnd, new Point(x, y), false);
		return d <= Math.max(HIT_DISTANCE, 2 * getZoom());
	}
}
