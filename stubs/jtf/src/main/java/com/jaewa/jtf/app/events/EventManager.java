// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.events;

import java.util.ArrayList;
import java.util.List;

import javax.enterprise.context.ApplicationScoped;

/** A listener bus: an event goes to every listener registered for a class it is an instance of. */
@ApplicationScoped
public class EventManager {
	private final List<Object[]> listeners = new ArrayList<>();

	public <E> void addEventListener(Class<E> eventType, IEventListener<E> listener) {
		listeners.add(new Object[] { eventType, listener });
	}

	public void removeEventListener(IEventListener<?> listener) {
		listeners.removeIf(entry -> entry[1] == listener);
	}

	@SuppressWarnings("unchecked")
	public void fireEvent(Object event) {
		for (Object[] entry : new ArrayList<>(listeners)) {
			if (((Class<?>) entry[0]).isInstance(event))
				((IEventListener<Object>) entry[1]).onEvent(event);
		}
	}
}
