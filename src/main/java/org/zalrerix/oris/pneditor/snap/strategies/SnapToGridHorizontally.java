package org.zalrerix.oris.pneditor.snap.strategies;

import java.awt.Dimension;
import java.awt.Point;

import org.zalrerix.oris.pneditor.components.pn.PNEditor;
import org.zalrerix.oris.pneditor.utils.GridDecorator;

/**
 * Puts the centre of the moving node on the nearest vertical line of the grid drawn by
 * {@link GridDecorator}. Always armed; its ruler is only the mark on the centre.
 */
public class SnapToGridHorizontally extends HorizontalSnap {

	@Override
	protected Target findTarget(Point center) {
		PNEditor editor = movingComponent.getEditor();
		double step = GridDecorator.GRID_SIZE * editor.getZoom();
		Dimension t = editor.getTranslation();
		int origin = along(new Point(t.width, t.height));
		return new Target(origin + (int) Math.round(Math.round((along(center) - origin) / step) * step));
	}
}
