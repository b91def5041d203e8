// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.bindings.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The bean class a binding panel introspects for its property types. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DefaultBeanClass {
	Class<?> value();
}
