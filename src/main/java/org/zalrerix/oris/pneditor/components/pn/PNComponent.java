package org.zalrerix.oris.pneditor.components.pn;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.commons.text.StringEscapeUtils;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.PNEntity;

/**
 * Graphic component of a net entity inside a {@link PNEditor}.
 * <p>
 * Painting: the renderers registered with {@code under == true}, then {@link #paintPNComponent},
 * then the other renderers, in registration order (their return values are not used), and
 * finally the selection outline.
 */
public abstract class PNComponent extends JComponent {

	/** Colour of the selection outline. */
	protected static final Color SELECTION_COLOR = new Color(0, 120, 215);

	/** Entity shown by this component (null only for temporary components). */
	private PNEntity entity;
	/** Renderers painted before the default shape. */
	private List<IPNComponentRenderer> underRenderers = new ArrayList<IPNComponentRenderer>();
	/** Renderers painted after the default shape. */
	private List<IPNComponentRenderer> overRenderers = new ArrayList<IPNComponentRenderer>();

	/**
	 * @param entity the entity shown by this component, may be null
	 */
	public PNComponent(PNEntity entity) {
		this.entity = entity;
	}

	public PNEntity getEntity() {
		return entity;
	}

	/** @return the editor holding this component, or null when not inside one */
	public PNEditor getEditor() {
		return (PNEditor) SwingUtilities.getAncestorOfClass(PNEditor.class, this);
	}

	/** @return true when the editor's selection model holds this component */
	public boolean isSelected() {
		PNEditor editor = getEditor();
		return editor != null && editor.getSelectionModel().getSelectedComponents().contains(this);
	}

	/** @return a new point at the middle of the component, in component coordinates */
	public Point getMiddlePoint() {
		return new Point(getWidth() / 2, getHeight() / 2);
	}

	/**
	 * Moves the component by (dx, dy), once per gesture: components already in
	 * {@code movedComponents} are skipped, the others are added to it.
	 */
	public void translateComponent(int dx, int dy, Set<PNComponent> movedComponents) {
		if (movedComponents.add(this)) {
			setLocation(getX() + dx, getY() + dy);
		}
	}

	/**
	 * Adds a renderer for the entity's properties.
	 * @param renderer the renderer
	 * @param under true to paint it before the default shape, false to paint it over it
	 */
	public void addRenderer(IPNComponentRenderer renderer, boolean under) {
		(under ? underRenderers : overRenderers).add(renderer);
	}

	/**
	 * Paints the default shape of the component. Does nothing by default.
	 */
	protected void paintPNComponent(Graphics2D g2) {
	}

	/**
	 * Sets the bounds from the model. Does nothing by default.
	 * @param zoom current zoom
	 * @param translation offset of the logical origin in the editor
	 */
	protected void reboundFromModel(double zoom, Dimension translation) {
	}

	/**
	 * Paints the selection outline: a dashed rectangle around the component.
	 */
	protected void paintSelection(Graphics2D g2) {
		g2.setColor(SELECTION_COLOR);
		g2.setStroke(new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 5, NoteConnectorComponent.DASH, 0));
		g2.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}

	/** @return the zoom of the editor, 1 outside an editor */
	protected double getZoom() {
		PNEditor editor = getEditor();
		return editor == null ? 1 : editor.getZoom();
	}

	@Override
	protected void paintComponent(Graphics g) {
		double zoom = getZoom();
		PNEditor editor = getEditor();
		if (editor != null) {
			g.setFont(editor.getDefaultFont());
		}
		for (IPNComponentRenderer r : underRenderers) {
			paintWith(r, g, zoom);
		}
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setColor(Color.black);
		paintPNComponent(g2);
		g2.dispose();
		for (IPNComponentRenderer r : overRenderers) {
			paintWith(r, g, zoom);
		}
		// Selection is not drawn into exports
		if (isSelected() && !isPaintingForPrint()) {
			g2 = (Graphics2D) g.create();
			paintSelection(g2);
			g2.dispose();
		}
	}

	/**
	 * Runs a renderer on its own copy of the graphics, so it cannot change the state of the others.
	 */
	private void paintWith(IPNComponentRenderer r, Graphics g, double zoom) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setColor(Color.black);
		r.paintComponent(g2, this, zoom);
		g2.dispose();
	}

	/**
	 * @return name and value of every property of the entity, or null (no tooltip) when the editor
	 *         does not show tooltips or the entity has no property
	 */
	@Override
	public String getToolTipText(MouseEvent event) {
		PNEditor editor = getEditor();
		if (entity == null || editor == null || !editor.isShowTooltips() || entity.getProperties().isEmpty()) {
			return null;
		}
		StringBuilder sb = new StringBuilder("<html>");
		for (IProperty p : entity.getProperties()) {
			String info = p.getPropertyInfo();
			sb.append("<b>").append(StringEscapeUtils.escapeHtml4(p.getPropertyName())).append("</b>: ")
					.append(StringEscapeUtils.escapeHtml4(info == null ? "" : info)).append("<br>");
		}
		return sb.append("</html>").toString();
	}
}
