// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.annotations.qualifiers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Qualifier;

/**
 * Qualifier of the objects that are current now: the running application, its main window, the
 * active view and the active document (the latter two may be null).
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
public @interface Active {
	/** Literal for programmatic look-ups. */
	@SuppressWarnings("all")
	final class Literal extends AnnotationLiteral<Active> implements Active {
		private static final long serialVersionUID = 1L;
		public static final Literal INSTANCE = new Literal();
	}
}
