// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.bindings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jaewa.jtf.bindings.annotations.DefaultBeanClass;
import com.jaewa.jtf.bindings.annotations.FormMethodValidator;
import com.jaewa.jtf.bindings.annotations.NotEmpty;
import com.jaewa.jtf.bindings.annotations.NotNull;
import com.jaewa.jtf.bindings.annotations.PropertyBinding;
import com.jaewa.jtf.widgets.validation.IValidationMessageCollector;
import com.jaewa.jtf.widgets.validation.ValidationMessage;

/**
 * A form panel whose component fields annotated with {@link PropertyBinding} are bound to the
 * properties of the beans added. The fields are read the first time the bindings are needed, after
 * the subclass constructor has set them.
 */
public class JBindingPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private final BindingManager bindingManager = new BindingManager();
	private final JLabel messageLabel = new JLabel();
	private boolean scanned;

	public void addBean(Object bean) {
		scan();
		bindingManager.addBean(bean);
	}

	public BindingManager getBindingManager() {
		scan();
		return bindingManager;
	}

	public void updateComponents() {
		scan();
		bindingManager.updateComponents();
	}

	public void updateBeans() {
		scan();
		bindingManager.updateBeans();
	}

	/** @return this panel with an area below it showing the validation messages; validates at once */
	public JComponent createAutovalidatedPanel() {
		scan();
		JPanel panel = new JPanel(new BorderLayout(0, 5));
		panel.add(this, BorderLayout.CENTER);
		panel.add(messageLabel, BorderLayout.SOUTH);
		bindingManager.validate();
		return panel;
	}

	private void showMessages() {
		StringBuilder text = new StringBuilder();
		for (ValidationMessage message : bindingManager.getMessages())
			text.append(text.length() == 0 ? "" : "<br>").append(message.getMessage().replace("&", "&amp;").replace("<", "&lt;"));
		messageLabel.setText(text.length() == 0 ? " " : "<html>" + text + "</html>");
	}

	private void scan() {
		if (scanned)
			return;
		scanned = true;
		messageLabel.setForeground(Color.RED.darker());
		messageLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
		bindingManager.addMessageView(this::showMessages);
		DefaultBeanClass defaultBeanClass = null;
		for (Class<?> c = getClass(); c != JBindingPanel.class && defaultBeanClass == null; c = c.getSuperclass())
			defaultBeanClass = c.getAnnotation(DefaultBeanClass.class);
		Class<?> beanClass = defaultBeanClass == null ? null : defaultBeanClass.value();
		for (Class<?> c = getClass(); c != JBindingPanel.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				PropertyBinding binding = field.getAnnotation(PropertyBinding.class);
				if (binding == null)
					continue;
				try {
					field.setAccessible(true);
					Component component = (Component) field.get(this);
					FormMethodValidator validator = field.getAnnotation(FormMethodValidator.class);
					Method method = validator == null ? null
							: getClass().getMethod(validator.name(), Object.class, IBinding.class, IValidationMessageCollector.class);
					bindingManager.addBinding(component, binding.name(),
							() -> beanClass != null ? beanClass
									: bindingManager.getBeans().isEmpty() ? null : bindingManager.getBeans().get(0).getClass(),
							field.isAnnotationPresent(NotNull.class), field.isAnnotationPresent(NotEmpty.class), this, method);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Cannot bind field " + field.getName(), e);
				}
			}
		}
	}
}
