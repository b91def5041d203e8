/*
 * Edits the rate expression of one or more exponential items. The field is loaded with the items'
 * common rate and marked unmodified while the callback is null. Each edit then runs valueChanged,
 * and updatePropertyData writes the text to one item only when the field was edited.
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
import org.zalrerix.oris.tpneditor.features.stochastic.data.ExponentialData;
import org.zalrerix.oris.ui.components.IValueChangeListener;
import org.zalrerix.oris.ui.components.StringField;
import org.zalrerix.oris.utils.MultipleValuesUtils;

/**
 * Editor panel for exponential data: the rate, a numeric expression that may name places. The
 * expression itself is checked against the net when the net is analyzed.
 */
public class ExponentialDataEditor extends JPanel implements IPropertyDataEditor<ExponentialData>, IValueChangeListener {

	/**
	 * The rate stays as the typed text; this editor only checks that it is not blank.
	 */
	private StringField lambdaField = new StringField(10);

	private IPropertyValidationCallback callback;

	public ExponentialDataEditor() {
		super(new FlowLayout(FlowLayout.LEFT, 5, 5));

		lambdaField.addValueChangeListener(this);

		add(new JLabel("Rate:"));
		add(lambdaField);
	}

	@Override
	public JComponent getEditorComponent(Collection<ExponentialData> propertyData, IPropertyValidationCallback callback) {
		this.callback = null;
		lambdaField.setText((String) MultipleValuesUtils.getCommonValue(propertyData, ExponentialData.class, "lambda"));
		// Cleared so that a rate which was only loaded is not written back, since
		// updatePropertyData writes only when this flag is set.
		lambdaField.setModified(false);
		this.callback = callback;
		return this;
	}

	@Override
	public void updatePropertyData(ExponentialData data, IHistoryComposite hc) {
		if (lambdaField.isModified()) {
			MultipleValuesUtils.updateProperty(Collections.singleton(data), ExponentialData.class, "lambda", lambdaField.getText(), hc);
		}
	}

	@Override
	public void valueChanged() {
		if (callback == null)
			return;

		// No isModified check is made here: lambdaField is the only field registered with this
		// listener, and valueChanged does nothing while loading.
		if (StringUtils.isBlank(lambdaField.getText())) {
			callback.propertyValidationChanged(false, "Insert a rate", lambdaField);
		} else {
			callback.propertyValidationChanged(true, "", new Component[0]);
		}
	}
}
