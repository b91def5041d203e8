// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets.validation;

import java.awt.Component;

/** A validation finding, with the components it concerns. */
public class ValidationMessage {
	/** Severity of a message; only errors make a form invalid. */
	public enum Type {
		ERROR, WARNING, INFO
	}

	private final String message;
	private final Type type;
	private final Component[] components;

	public ValidationMessage(String message, Type type, Component... components) {
		this.message = message;
		this.type = type;
		this.components = components == null ? new Component[0] : components;
	}

	public String getMessage() {
		return message;
	}

	public Type getType() {
		return type;
	}

	public Component[] getComponents() {
		return components;
	}

	@Override
	public String toString() {
		return type + ": " + message;
	}
}
