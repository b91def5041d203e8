// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.annotations.qualifiers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Tells when an action applies: only while the active view is a {@link #viewType()}, or the active
 * document a {@link #documentType()}. An action that does not apply is disabled and its state tests
 * are not called. {@code void.class} means "not restricted".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Action {
	Class<?> viewType() default void.class;

	Class<?> documentType() default void.class;
}
