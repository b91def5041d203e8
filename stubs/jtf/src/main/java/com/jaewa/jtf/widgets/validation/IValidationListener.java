// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets.validation;

/** Told the outcome of every validation. */
public interface IValidationListener {
	void onValidation(ValidationEvent evt);
}
