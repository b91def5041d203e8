// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets.validation;

import java.awt.Component;

/** Collects the messages of a validation. */
public interface IValidationMessageCollector {
	void addMessage(String message, ValidationMessage.Type type, Component... components);
}
