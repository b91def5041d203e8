package org.zalrerix.oris.pneditor.components;

import java.awt.Component;

/**
 * Receives the verdict of a property editor each time its value changes.
 */
public interface IPropertyValidationCallback {

	/**
	 * @param valid true when the edited value is valid
	 * @param validationMessage why the value is not valid ("" when valid)
	 * @param components the input components holding the invalid value, if any
	 */
	void propertyValidationChanged(boolean valid, String validationMessage, Component... components);
}
