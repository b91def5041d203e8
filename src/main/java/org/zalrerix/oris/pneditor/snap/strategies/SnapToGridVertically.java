package org.zalrerix.oris.pneditor.snap.strategies;

import java.awt.Point;

import org.zalrerix.oris.pneditor.snap.SnapType;

/**
 * Puts the centre of the moving node on the nearest horizontal line of the grid.
 */
public class SnapToGridVertically extends SnapToGridHorizontally {

	@Override
	public SnapType getSnapType() {
		return SnapType.vertical;
	}

	@Override
	protected int along(Point p) {
		return p.y;
	}

	@Override
	protected int across(Point p) {
		return p.x;
	}

	@Override
	protected Point point(int along, int across) {
		return new Point(across, along);
	}
}
