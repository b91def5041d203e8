/*
 * Edits the delay, weight and priority of one or more deterministic items at once.
 * getEditorComponent loads into each field the value the items have in common and marks it
 * unmodified. After that, each edit runs valueChanged, which reports the first wrong edited field
 * to the validation callback. updatePropertyData takes one item at a time and writes back only the
 * edited fields. getEditorComponent must run first, since until then the callback is null and
 * valueChanged does nothing.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.editors;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang3.StringUtils;
import org.zalrerix.oris.pneditor.components.IPropertyValidationCallback;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyDataEditor;
import org.zalrerix.oris.tpneditor.features.stochastic.data.DeterministicData;
import org.zalrerix.oris.ui.components.ExtBigDecimalField;
import org.zalrerix.oris.ui.components.IValueChangeListener;
import org.zalrerix.oris.ui.components.IntegerField;
import org.zalrerix.oris.ui.components.StringField;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.MultipleValuesUtils;

/**
 * Editor panel for deterministic data: the delay, then weight and priority as for immediate data,
 * laid out left to right.
 */
public class DeterministicDataEditor extends JPanel implements IPropertyDataEditor<DeterministicData>, IValueChangeListener {

	private ExtBigDecimalField valueField = new ExtBigDecimalField(false);

	/**
	 * The weight is kept as text; once edited, it is only checked not to be blank.
	 */
	private StringField weightField = new StringField(10);

	private IntegerField priorityField = new IntegerField();

	/**
	 * Null until getEditorComponent has loaded the fields, and also while it loads them;
	 * valueChanged returns at once when it is null.
	 */
	private IPropertyValidationCallback callback;

	public DeterministicDataEditor() {
		super(new FlowLayout(FlowLayout.LEFT, 5, 5));

		// Every edit of the three fields runs valueChanged on this panel.
		valueField.addValueChangeListener(this);
		weightField.addValueChangeListener(this);
		priorityField.addValueChangeListener(this);

		add(new JLabel("Value:"));
		add(valueField);
		add(new JLabel("Weight:"));
		add(weightField);
		add(new JLabel("Priority:"));
		add(priorityField);
	}

	@Override
	public JComponent getEditorComponent(Collection<DeterministicData> propertyData, IPropertyValidationCallback callback) {
		// Silenced while the fields are filled; loaded values count as unmodified.
		this.callback = null;

		// getCommonValue reads the named property from all items passed in; the cast matches the
		// type the field takes.
		valueField.setValue((ExtBigDecimal) MultipleValuesUtils.getCommonValue(propertyData, DeterministicData.class, "value"));
		valueField.setModified(false);
		weightField.setText((String) MultipleValuesUtils.getCommonValue(propertyData, DeterministicData.class, "weight"));
		weightField.setModified(false);
		priorityField.setValue((Integer) MultipleValuesUtils.getCommonValue(propertyData, DeterministicData.class, "priority"));
		priorityField.setModified(false);

		// Set only after all three fields are filled, so values that are only half loaded are
		// never validated.
		this.callback = callback;
		return this;
	}

	@Override
	public void updatePropertyData(DeterministicData data, IHistoryComposite hc) {
		// Untouched fields are skipped, so each item keeps its own value for them.
		if (valueField.isModified()) {
			// updateProperty takes a collection, so the single item is wrapped in a one-element
			// set; hc goes along with each write.
			MultipleValuesUtils.updateProperty(Collections.singleton(data), DeterministicData.class, "value", valueField.getValue(), hc);
		}
		if (weightField.isModified()) {
			MultipleValuesUtils.updateProperty(Collections.singleton(data), DeterministicData.class, "weight", weightField.getText(), hc);
		}
		if (priorityField.isModified()) {
			MultipleValuesUtils.updateProperty(Collections.singleton(data), DeterministicData.class, "priority", priorityField.getValue(), hc);
		}
	}

	/**
	 * Checks every edited field, so a message stays while any of them is wrong. The delay must be
	 * greater than zero: a zero delay is an immediate transition.
	 */
	@Override
	public void valueChanged() {
		if (callback == null)
			return;

		ExtBigDecimal value = valueField.getValue();
		// The delay is checked first and only the first failure is reported. With a delay of 0 and
		// a blank weight only the delay message shows; once the delay is, say, 0.5, the next call
		// brings up the weight message.
		if (valueField.isModified() && (value == null || value.compareTo(ExtBigDecimal.ZERO) <= 0)) {
			callback.propertyValidationChanged(false, "Insert a value greater than zero", valueField);
		} else if (weightField.isModified() && StringUtils.isBlank(weightField.getText())) {
			callback.propertyValidationChanged(false, "Insert a weight", weightField);
		} else if (priorityField.isModified() && priorityField.getValue() == null) {
			callback.propertyValidationChanged(false, "Insert a priority", priorityField);
		} else {
			// Valid: an empty message and no component to mark.
			callback.propertyValidationChanged(true, "", new Component[0]);
		}
	}
}
