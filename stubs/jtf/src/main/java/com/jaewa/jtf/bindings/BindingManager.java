// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.bindings;

import java.awt.Component;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import com.jaewa.jtf.beanprop.DefaultBeanProperty;
import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;
import com.jaewa.jtf.widgets.validation.ValidationMessage;

/**
 * Keeps form components in step with bean properties (text fields for String, BigDecimal and
 * Integer properties, check boxes for boolean ones), validates the form on every edit and tells the
 * listeners the outcome.
 */
public class BindingManager {
	private final List<Binding> bindings = new ArrayList<>();
	private final List<Object> beans = new ArrayList<>();
	private final List<IValidationListener> listeners = new ArrayList<>();
	private final List<Runnable> messageViews = new ArrayList<>();
	private List<ValidationMessage> messages = new ArrayList<>();
	private boolean updating;

	BindingManager() {
	}

	public void addValidationListener(IValidationListener listener) {
		listeners.add(listener);
	}

	public void removeValidationListener(IValidationListener listener) {
		listeners.remove(listener);
	}

	/** @return the messages of the last validation */
	public List<ValidationMessage> getMessages() {
		return messages;
	}

	void addMessageView(Runnable view) {
		messageViews.add(view);
	}

	void addBinding(Component component, String property, Supplier<Class<?>> beanClass, boolean notNull, boolean notEmpty, Object validatorOwner,
			Method validator) {
		Binding binding = new Binding(component, property, beanClass, notNull, notEmpty, validatorOwner, validator);
		bindings.add(binding);
		if (component instanceof JTextComponent) {
			((JTextComponent) component).getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void insertUpdate(DocumentEvent e) {
					edited();
				}

				@Override
				public void removeUpdate(DocumentEvent e) {
					edited();
				}

				@Override
				public void changedUpdate(DocumentEvent e) {
				}
			});
		} else if (component instanceof AbstractButton) {
			((AbstractButton) component).addItemListener(e -> edited());
		}
	}

	/** Adds a bean; a bean of the same class added before is replaced. */
	void addBean(Object bean) {
		beans.removeIf(b -> b.getClass() == bean.getClass());
		beans.add(bean);
	}

	List<Object> getBeans() {
		return beans;
	}

	private void edited() {
		if (!updating)
			validate();
	}

	/** Copies the bean values into the components, then validates. */
	public void updateComponents() {
		updating = true;
		try {
			for (Binding binding : bindings) {
				Object bean = beanOf(binding);
				if (bean != null)
					binding.show(binding.property(bean).getPropertyValue(bean));
			}
		} finally {
			updating = false;
		}
		validate();
	}

	/** Copies the valid component values into the beans. */
	public void updateBeans() {
		for (Binding binding : bindings) {
			Object bean = beanOf(binding);
			if (bean == null)
				continue;
			try {
				binding.property(bean).setPropertyValue(bean, binding.value());
			} catch (IllegalArgumentException e) {
				// an unparsable value, or none for a primitive property: the bean keeps its value
			}
		}
	}

	/** Validates every binding, shows the messages and tells the listeners. @return whether valid */
	public boolean validate() {
		List<ValidationMessage> found = new ArrayList<>();
		for (Binding binding : bindings)
			binding.validate((message, type, components) -> found.add(new ValidationMessage(message, type, components)));
		messages = found;
		messageViews.forEach(Runnable::run);
		ValidationEvent event = new ValidationEvent(found);
		for (IValidationListener listener : new ArrayList<>(listeners))
			listener.onValidation(event);
		return event.isValid();
	}

	private Object beanOf(Binding binding) {
		for (Object bean : beans) {
			if (binding.property(bean).isReadable())
				return bean;
		}
		return null;
	}

	/** One component bound to one property. */
	private static final class Binding implements IBinding {
		private final Component component;
		private final String propertyName;
		private final Supplier<Class<?>> beanClass;
		private final boolean notNull;
		private final boolean notEmpty;
		private final Object validatorOwner;
		private final Method validator;
		private final String label;

		Binding(Component component, String propertyName, Supplier<Class<?>> beanClass, boolean notNull, boolean notEmpty, Object validatorOwner,
				Method validator) {
			this.component = component;
			this.propertyName = propertyName;
			this.beanClass = beanClass;
			this.notNull = notNull;
			this.notEmpty = notEmpty;
			this.validatorOwner = validatorOwner;
			this.validator = validator;
			String words = propertyName.replaceAll("([a-z0-9])([A-Z])", "$1 $2").toLowerCase();
			this.label = Character.toUpperCase(words.charAt(0)) + words.substring(1);
		}

		@Override
		public Component getComponent() {
			return component;
		}

		@Override
		public String getPropertyName() {
			return propertyName;
		}

		DefaultBeanProperty property(Object bean) {
			return new DefaultBeanProperty(propertyName, bean.getClass());
		}

		private Class<?> type() {
			Class<?> c = beanClass.get();
			return c == null ? String.class : new DefaultBeanProperty(propertyName, c).getPropertyType();
		}

		void show(Object value) {
			if (component instanceof JTextComponent)
				((JTextComponent) component).setText(value == null ? "" : value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString());
			else if (component instanceof AbstractButton)
				((AbstractButton) component).setSelected(Boolean.TRUE.equals(value));
		}

		/** @return the component's value converted to the property type; throws IllegalArgumentException when unparsable */
		Object value() {
			if (component instanceof AbstractButton)
				return ((AbstractButton) component).isSelected();
			String text = ((JTextComponent) component).getText();
			Class<?> type = type();
			if (type == String.class)
				return text;
			if (text.trim().isEmpty())
				return null;
			if (type == BigDecimal.class)
				return new BigDecimal(text.trim());
			if (type == Integer.class || type == int.class)
				return Integer.valueOf(text.trim());
			throw new IllegalArgumentException("Unsupported property type " + type.getName());
		}

		void validate(com.jaewa.jtf.widgets.validation.IValidationMessageCollector collector) {
			if (notEmpty && component instanceof JTextComponent && ((JTextComponent) component).getText().trim().isEmpty()) {
				collector.addMessage(label + " must not be empty", ValidationMessage.Type.ERROR, component);
				return;
			}
			Object value;
			try {
				value = value();
			} catch (IllegalArgumentException e) {
				Class<?> type = type();
				collector.addMessage(label + " must be " + (type == BigDecimal.class ? "a number" : "an integer"), ValidationMessage.Type.ERROR, component);
				return;
			}
			if (notNull && value == null) {
				collector.addMessage(label + " is required", ValidationMessage.Type.ERROR, component);
				return;
			}
			if (validator != null) {
				List<Boolean> added = new ArrayList<>();
				try {
					boolean valid = (Boolean) validator.invoke(validatorOwner, value, this,
							(com.jaewa.jtf.widgets.validation.IValidationMessageCollector) (m, t, c) -> {
								added.add(true);
								collector.addMessage(m, t, c);
							});
					if (!valid && added.isEmpty())
						collector.addMessage(label + " is not valid", ValidationMessage.Type.ERROR, component);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
