/*
 * Callback with no arguments, run whenever a watched field's value changes.
 */
package org.zalrerix.oris.ui.components;

public interface IValueChangeListener {

	void valueChanged();
	
}
