/*
 * Adds an expression field to the interval editing of TimedDataEditor, for expolynomial items.
 * Each step calls the base class and then handles the expression. Loading fills the expression
 * after the base has loaded, writing stores it after the base has written the interval, and
 * validation checks it before handing over to the base check. The callback field that is nulled
 * and restored here is the base class's.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.editors;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import java.awt.BorderLayout;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.lang3.StringUtils;
import org.zalrerix.oris.pneditor.components.IPropertyValidationCallback;
import org.zalrerix.oris.tpneditor.features.stochastic.data.ExpolynomialData;
import org.zalrerix.oris.ui.components.StringField;
import org.zalrerix.oris.utils.MultipleValuesUtils;

/**
 * Editor for single-piece expolynomial data: the interval of the base editor, with its Inf button,
 * and the expression below it.
 */
public class ExpolynomialDataEditor extends TimedDataEditor<ExpolynomialData> {

	private StringField expressionField = new StringField(20);

	public ExpolynomialDataEditor() {
		super(ExpolynomialData.class, true);

		JPanel expressionPanel = new JPanel(new BorderLayout(5, 5));
		expressionPanel.add(new JLabel("f(x):"), BorderLayout.WEST);
		expressionPanel.add(expressionField, BorderLayout.CENTER);
		expressionPanel.setAlignmentX(0f);
		add(expressionPanel, "stretchx");

		// From here on, edits of the expression run this class's valueChanged, which wraps the
		// base check.
		expressionField.addValueChangeListener(this);
	}

	@Override
	public JComponent getEditorComponent(Collection<ExpolynomialData> properties, IPropertyValidationCallback callback) {
		JComponent component = super.getEditorComponent(properties, callback);
		// The base call has already set callback. It is nulled again so that filling the
		// expression skips the check in valueChanged, and it is restored afterwards.
		this.callback = null;
		expressionField.setText((String) MultipleValuesUtils.getCommonValue(properties, ExpolynomialData.class, "expression"));
		expressionField.setModified(false);
		this.callback = callback;
		return component;
	}

	@Override
	public void updatePropertyData(ExpolynomialData data, IHistoryComposite hc) {
		super.updatePropertyData(data, hc);
		if (expressionField.isModified()) {
			MultipleValuesUtils.updateProperty(Collections.singleton(data), ExpolynomialData.class, "expression", expressionField.getText(), hc);
		}
	}

	/**
	 * An edited expression must not be blank; otherwise the interval is checked as in the base
	 * editor.
	 */
	@Override
	public void valueChanged() {
		// Checked before the interval, so a blank expression hides any interval message until it
		// is filled in.
		if (callback != null && expressionField.isModified() && StringUtils.isBlank(expressionField.getText())) {
			callback.propertyValidationChanged(false, "Insert an expression", expressionField);
			return;
		}
		super.valueChanged();
	}
}
