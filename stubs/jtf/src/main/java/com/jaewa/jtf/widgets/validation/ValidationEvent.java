// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets.validation;

import java.util.List;

/** Outcome of a validation: valid when no message is an error. */
public class ValidationEvent {
	private final List<ValidationMessage> messages;

	public ValidationEvent(List<ValidationMessage> messages) {
		this.messages = messages;
	}

	public boolean isValid() {
		return messages.stream().noneMatch(m -> m.getType() == ValidationMessage.Type.ERROR);
	}

	public List<ValidationMessage> getMessages() {
		return messages;
	}
}
