package org.zalrerix.oris.pneditor.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import org.zalrerix.oris.pneditor.components.pn.IPNEditorPaintDecorator;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;

/**
 * Paints a grid under the net, one line every {@link #GRID_SIZE} logical units from the logical
 * origin, scaled by the zoom. The grid snaps use the same lines.
 */
public class GridDecorator implements IPNEditorPaintDecorator {

	/** Grid spacing in logical units. */
	public static final int GRID_SIZE = 20;

	private static final Color GRID_COLOR = new Color(225, 225, 225);

	@Override
	public boolean isPrePaint() {
		return true;
	}

	@Override
	public void paint(Graphics2D g, PNEditor in) {
		double step = GRID_SIZE * in.getZoom();
		Dimension t = in.getTranslation();
		Rectangle clip = g.getClipBounds() != null ? g.getClipBounds() : new Rectangle(0, 0, in.getWidth(), in.getHeight());
		g.setColor(GRID_COLOR);
		for (double x = t.width + Math.ceil((clip.x - t.width) / step) * step; x <= clip.x + clip.width; x += step) {
			g.drawLine((int) Math.round(x), clip.y, (int) Math.round(x), clip.y + clip.height);
		}
		for (double y = t.height + Math.ceil((clip.y - t.height) / step) * step; y <= clip.y + clip.height; y += step) {
			g.drawLine(clip.x, (int) Math.round(y), clip.x + clip.width, (int) Math.round(y));
		}
	}
}
