// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.annotations.qualifiers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.enterprise.util.AnnotationLiteral;
import javax.inject.Qualifier;

/**
 * Qualifier of the contributions the framework and the program's managers collect: the application,
 * the main window, the document templates and the plug-ins.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD })
public @interface Install {
	/** Literal for programmatic look-ups. */
	@SuppressWarnings("all")
	final class Literal extends AnnotationLiteral<Install> implements Install {
		private static final long serialVersionUID = 1L;
		public static final Literal INSTANCE = new Literal();
	}
}
