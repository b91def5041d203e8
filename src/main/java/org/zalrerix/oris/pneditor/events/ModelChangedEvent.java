package org.zalrerix.oris.pneditor.events;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.zalrerix.oris.pneditor.model.PNEntity;

/**
 * Notification sent to the views of a document when its model changed, through
 * {@code document.notifyViews(...)}. Every editor view rebuilds; on {@link Type#add} it also
 * selects the listed entities.
 */
public class ModelChangedEvent {

	/** Kind of change. */
	public enum Type {
		/** Entities were added; they are listed in the event. */
		add,
		/** Anything else changed: the views rebuild from the model. */
		rebuild
	}

	private final Type type;
	private final Collection<PNEntity> entities;

	/**
	 * @param type kind of change
	 * @param entities the entities concerned (none for a rebuild)
	 */
	public ModelChangedEvent(Type type, PNEntity... entities) {
		this.type = type;
		this.entities = Collections.unmodifiableList(Arrays.asList(entities));
	}

	public Type getType() {
		return type;
	}

	/** @return the entities concerned, never null */
	public Collection<PNEntity> getEntities() {
		return entities;
	}
}
