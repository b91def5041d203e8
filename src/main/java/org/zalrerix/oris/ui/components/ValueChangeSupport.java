/*
 * Listener list that calls every registered listener in registration order. Duplicates are kept,
 * so a listener added twice is called twice.
 */
package org.zalrerix.oris.ui.components;

import java.util.ArrayList;
import java.util.List;

public class ValueChangeSupport {

	private List<IValueChangeListener> listeners = new ArrayList<IValueChangeListener>();
	
	public ValueChangeSupport() {
	}
	
	public void addValueChangeListener(IValueChangeListener l) {
		listeners.add(l);
	}
	
	public void removeValueChangeListener(IValueChangeListener l) {
		// Removes one occurrence per call.
		listeners.remove(l);
	}
	
	public void fireValueChanged() {
		for (IValueChangeListener l : listeners)
			l.valueChanged();
	}
}
