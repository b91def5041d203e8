// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

/** Receives the notifications of one class that a document sends to its views. */
public interface INotifyListener<E> {
	void notifyEvent(E evt);
}
