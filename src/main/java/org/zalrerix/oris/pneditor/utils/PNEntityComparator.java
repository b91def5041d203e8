package org.zalrerix.oris.pneditor.utils;

import java.util.Comparator;

import org.zalrerix.oris.pneditor.model.Arc;
import org.zalrerix.oris.pneditor.model.InhibitorArc;
import org.zalrerix.oris.pneditor.model.Joint;
import org.zalrerix.oris.pneditor.model.Note;
import org.zalrerix.oris.pneditor.model.NoteConnector;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.model.TextSatellite;
import org.zalrerix.oris.pneditor.model.Transition;

/**
 * Orders entities by the priority subclasses give to each concrete class (lower first), then by
 * UUID. Distinct entities never compare equal, so a sorted set keeps all of them.
 */
public abstract class PNEntityComparator implements Comparator<PNEntity> {

	protected abstract int getPlacePriority();

	protected abstract int getTransitionPriority();

	protected abstract int getNotePriority();

	protected abstract int getJointPriority();

	protected abstract int getInhibitorArcPriority();

	protected abstract int getArcPriority();

	protected abstract int getNoteConnectorPriority();

	protected abstract int getTextSatellitePriority();

	@Override
	public int compare(PNEntity e1, PNEntity e2) {
		if (e1 == e2) {
			return 0;
		}
		int result = Integer.compare(getPriority(e1), getPriority(e2));
		if (result == 0) {
			result = e1.getUuid().compareTo(e2.getUuid());
		}
		if (result == 0) {
			// Same UUID (an entity and its copy): still two elements
			result = Integer.compare(System.identityHashCode(e1), System.identityHashCode(e2));
		}
		return result;
	}

	/**
	 * @return the priority of the entity's class; unknown classes go last
	 */
	private int getPriority(PNEntity e) {
		if (e instanceof Place) {
			return getPlacePriority();
		} else if (e instanceof Transition) {
			return getTransitionPriority();
		} else if (e instanceof Note) {
			return getNotePriority();
		} else if (e instanceof Joint) {
			return getJointPriority();
		} else if (e instanceof InhibitorArc) {
			return getInhibitorArcPriority();
		} else if (e instanceof Arc) {
			return getArcPriority();
		} else if (e instanceof NoteConnector) {
			return getNoteConnectorPriority();
		} else if (e instanceof TextSatellite) {
			return getTextSatellitePriority();
		}
		return Integer.MAX_VALUE;
	}
}
