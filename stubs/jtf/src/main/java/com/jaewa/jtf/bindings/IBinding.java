// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.bindings;

import java.awt.Component;

/** The binding of a form component to a bean property. */
public interface IBinding {
	Component getComponent();

	String getPropertyName();
}
