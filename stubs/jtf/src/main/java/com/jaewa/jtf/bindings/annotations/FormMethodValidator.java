// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.bindings.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the panel's public method boolean m(Object value, IBinding binding, IValidationMessageCollector collector) that validates the bound value. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FormMethodValidator {
	String name();
}
