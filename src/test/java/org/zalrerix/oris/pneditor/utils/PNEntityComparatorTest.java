/*
 * Checks that a PNEntityComparator subclass with fixed priorities keeps every entity in a TreeSet
 * and orders them by kind.
 */
package org.zalrerix.oris.pneditor.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.zalrerix.oris.pneditor.model.Arc;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.model.TextSatellite;
import org.zalrerix.oris.pneditor.model.Transition;

class PNEntityComparatorTest {

	@Test
	void keepsEveryEntityOrderedByKind() {
		// the priorities of PNEditorView.rebuildFromScratch
		TreeSet<PNEntity> set = new TreeSet<PNEntity>(new PNEntityComparator() {
			@Override protected int getPlacePriority() { return 0; }
			@Override protected int getTransitionPriority() { return 1; }
			@Override protected int getNotePriority() { return 2; }
			@Override protected int getJointPriority() { return 3; }
			@Override protected int getInhibitorArcPriority() { return 4; }
			@Override protected int getArcPriority() { return 5; }
			@Override protected int getNoteConnectorPriority() { return 6; }
			@Override protected int getTextSatellitePriority() { return 7; }
		});
		Place p0 = new Place();
		Place p1 = new Place();
		// p1 shares p0's UUID; a set size of 5 shows that the comparator does not treat the two
		// places as equal, so neither is dropped.
		p1.setUuid(p0.getUuid()); // a copy keeps the UUID of its source
		Transition t = new Transition();
		Arc a = new Arc();
		TextSatellite s = new TextSatellite();
		List<PNEntity> entities = Arrays.asList(s, a, t, p1, p0);
		set.addAll(entities);

		assertEquals(5, set.size());
		List<PNEntity> sorted = List.copyOf(set);
		// The places take the first two slots, in an order this test leaves open, and are followed
		// by t (1), a (5) and s (7) in priority order.
		assertEquals(Arrays.asList(t, a, s), sorted.subList(2, 5));
	}
}
