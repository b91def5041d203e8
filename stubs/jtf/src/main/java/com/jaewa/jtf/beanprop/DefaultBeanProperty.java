// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.beanprop;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A named property of a bean class (or interface), read through its getter ("get" or "is") and
 * written through the public one-parameter method "set" + name.
 */
public class DefaultBeanProperty {
	private final Method getter;
	private final Method setter;
	private final String propertyName;

	public DefaultBeanProperty(String propertyName, Class<?> beanClass) {
		this.propertyName = propertyName;
		String suffix = Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
		Method get = find(beanClass, "get" + suffix, 0);
		this.getter = get != null ? get : find(beanClass, "is" + suffix, 0);
		this.setter = find(beanClass, "set" + suffix, 1);
	}

	private static Method find(Class<?> beanClass, String name, int parameters) {
		for (Method m : beanClass.getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == parameters) {
				m.trySetAccessible();
				return m;
			}
		}
		return null;
	}

	/** @return whether the property has a getter */
	public boolean isReadable() {
		return getter != null;
	}

	/** @return the property's type */
	public Class<?> getPropertyType() {
		if (getter != null)
			return getter.getReturnType();
		if (setter != null)
			return setter.getParameterTypes()[0];
		throw new IllegalArgumentException("No property " + propertyName);
	}

	public Object getPropertyValue(Object bean) {
		return invoke(getter, bean);
	}

	public void setPropertyValue(Object bean, Object value) {
		invoke(setter, bean, value);
	}

	private Object invoke(Method method, Object bean, Object... args) {
		if (method == null)
			throw new IllegalArgumentException("No accessor for property " + propertyName + " of " + bean.getClass().getName());
		try {
			return method.invoke(bean, args);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
		}
	}
}
