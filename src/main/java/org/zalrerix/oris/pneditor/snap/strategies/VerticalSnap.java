package org.zalrerix.oris.pneditor.snap.strategies;

import java.awt.Point;

import org.zalrerix.oris.pneditor.snap.SnapType;

/**
 * Aligns the centre of the moving node with the centre of another node on the vertical axis
 * (same y, on a horizontal ruler).
 */
public class VerticalSnap extends HorizontalSnap {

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
