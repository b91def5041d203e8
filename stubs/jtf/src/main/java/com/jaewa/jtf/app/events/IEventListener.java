// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.events;

/** Receives the events of one class fired on the {@link EventManager}. */
public interface IEventListener<E> {
	void onEvent(E event);
}
