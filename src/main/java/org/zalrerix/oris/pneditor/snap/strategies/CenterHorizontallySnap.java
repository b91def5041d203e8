package org.zalrerix.oris.pneditor.snap.strategies;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import org.zalrerix.oris.pneditor.components.pn.PNNodeComponent;

/**
 * Puts the centre of the moving node halfway (in x) between two other nodes lying on one row.
 */
public class CenterHorizontallySnap extends HorizontalSnap {

	@Override
	protected Target findTarget(Point center) {
		Target best = null;
		List<PNNodeComponent> others = new ArrayList<PNNodeComponent>(otherComponents);
		for (int i = 0; i < others.size(); i++) {
			Point a = getMiddlePoint(others.get(i));
			for (int j = i + 1; j < others.size(); j++) {
				Point b = getMiddlePoint(others.get(j));
				if (along(a) != along(b) && Math.abs(across(a) - across(b)) <= THRESHOLD) {
					best = nearer(best, new Target((along(a) + along(b)) / 2, a, b), center);
				}
			}
		}
		return best;
	}
}
