// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.run;

import java.lang.annotation.Annotation;

import javax.enterprise.inject.Instance;
import javax.enterprise.inject.spi.CDI;

/** Looks beans up in the running CDI container; the instances come fully injected. */
public final class BeanProvider {
	private static Instance<Object> container;

	private BeanProvider() {
	}

	static void setContainer(Instance<Object> container) {
		BeanProvider.container = container;
	}

	/** @return the bean of that type and qualifiers (a @Dependent one is new on every call; may be null) */
	public static <T> T getBean(Class<T> type, Annotation... qualifiers) {
		Instance<Object> lookup = container != null ? container : CDI.current();
		return lookup.select(type, qualifiers).get();
	}
}
