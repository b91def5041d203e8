/*
 * Edits the phase count k and the rate of one or more Erlang items. Loading fills both fields with
 * the values the items share and clears their modified flags while the callback is null, so
 * nothing is validated yet. Each later edit runs valueChanged, and updatePropertyData writes back
 * to one item only the fields that were edited.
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

import org.zalrerix.oris.pneditor.components.IPropertyValidationCallback;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyDataEditor;
import org.zalrerix.oris.tpneditor.features.stochastic.data.ErlangData;
import org.zalrerix.oris.ui.components.ExtBigDecimalField;
import org.zalrerix.oris.ui.components.IValueChangeListener;
import org.zalrerix.oris.ui.components.IntegerField;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.MultipleValuesUtils;

/**
 * Editor panel for Erlang data: the number of phases k and their rate.
 */
public class ErlangDataEditor extends JPanel implements IPropertyDataEditor<ErlangData>, IValueChangeListener {

	private IntegerField kField = new IntegerField();

	private ExtBigDecimalField lambdaField = new ExtBigDecimalField(false);

	/**
	 * Null while the fields are filled; valueChanged does nothing then.
	 */
	private IPropertyValidationCallback callback;

	public ErlangDataEditor() {
		super(new FlowLayout(FlowLayout.LEFT, 5, 5));

		kField.addValueChangeListener(this);
		lambdaField.addValueChangeListener(this);

		add(new JLabel("k:"));
		add(kField);
		add(new JLabel("Rate:"));
		add(lambdaField);
	}

	@Override
	public JComponent getEditorComponent(Collection<ErlangData> propertyData, IPropertyValidationCallback callback) {
		this.callback = null;

		kField.setValue((Integer) MultipleValuesUtils.getCommonValue(propertyData, ErlangData.class, "k"));
		// Cleared right after the fill, so an untouched k is neither validated nor written over an
		// item's own k.
		kField.setModified(false);
		lambdaField.setValue((ExtBigDecimal) MultipleValuesUtils.getCommonValue(propertyData, ErlangData.class, "lambda"));
		lambdaField.setModified(false);

		this.callback = callback;
		return this;
	}

	@Override
	public void updatePropertyData(ErlangData data, IHistoryComposite hc) {
		// With several items of different k, leaving kField alone keeps each item's own k; only a
		// k the user typed is written to this item.
		if (kField.isModified()) {
			MultipleValuesUtils.updateProperty(Collections.singleton(data), ErlangData.class, "k", kField.getValue(), hc);
		}
		if (lambdaField.isModified()) {
			MultipleValuesUtils.updateProperty(Collections.singleton(data), ErlangData.class, "lambda", lambdaField.getValue(), hc);
		}
	}

	/**
	 * An Erlang delay needs at least one phase and a rate greater than zero.
	 */
	@Override
	public void valueChanged() {
		if (callback == null)
			return;

		Integer k = kField.getValue();
		ExtBigDecimal lambda = lambdaField.getValue();
		// k is checked before the rate, and only the first failure is reported. With k = 0 and
		// rate 0 the message is about k; after k is set to 2 it turns to the rate.
		if (kField.isModified() && (k == null || k < 1)) {
			callback.propertyValidationChanged(false, "Insert a k of at least 1", kField);
		} else if (lambdaField.isModified() && (lambda == null || lambda.compareTo(ExtBigDecimal.ZERO) <= 0)) {
			callback.propertyValidationChanged(false, "Insert a rate greater than zero", lambdaField);
		} else {
			callback.propertyValidationChanged(true, "", new Component[0]);
		}
	}
}
