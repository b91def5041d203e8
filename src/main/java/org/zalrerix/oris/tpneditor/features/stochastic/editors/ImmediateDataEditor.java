/*
 * Swing panel that edits the weight and priority of one or more immediate-transition data objects
 * and writes back only the fields the user changed. getEditorComponent loads the shared values
 * into the two fields and clears their modified flags. While the user types, the value-change
 * listeners validate the edited field through the stored callback. updatePropertyData then writes
 * each modified field into one data object at a time.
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
import org.zalrerix.oris.tpneditor.features.stochastic.data.ImmediateData;
import org.zalrerix.oris.ui.components.IValueChangeListener;
import org.zalrerix.oris.ui.components.IntegerField;
import org.zalrerix.oris.ui.components.StringField;
import org.zalrerix.oris.utils.MultipleValuesUtils;

public class ImmediateDataEditor extends JPanel implements IPropertyDataEditor<ImmediateData> {
	
	/**
	 * Holds the weight as free text. Only blank text is rejected.
	 */
	private StringField weightField = new StringField( 10 );
	
	private IntegerField priorityField = new IntegerField();
	
	/**
	 * Stays null while values are being loaded, which turns the two change handlers into no-ops.
	 */
	private IPropertyValidationCallback callback;
	
	public ImmediateDataEditor() {
		super(new FlowLayout(FlowLayout.LEFT, 5, 5));
		
		weightField.addValueChangeListener( new IValueChangeListener() {

			@Override
			public void valueChanged() {
				weightChanged();
			}
		});
		
		priorityField.addValueChangeListener( new IValueChangeListener() {

			@Override
			public void valueChanged() {
				priorityChanged();
			}
		});
		
		add( new JLabel("Weight:") );
		add( weightField );
		add( new JLabel("Priority:") );
		add(priorityField);
	}

	@Override
	public JComponent getEditorComponent( Collection<ImmediateData> propertyData, IPropertyValidationCallback callback ) {
		// Cleared first so that any change events raised while the fields are filled below return
		// early instead of reporting validation for loaded values.
		this.callback = null;
		// Both values are read across the whole selection through MultipleValuesUtils, by property
		// name on ImmediateData.
		String weight = (String) MultipleValuesUtils.getCommonValue(propertyData, ImmediateData.class, "weight");
		Integer priority = (Integer) MultipleValuesUtils.getCommonValue(propertyData, ImmediateData.class, "priority");
		
		weightField.setText(weight);
		// Resetting the flags makes a later updatePropertyData write only what the user edits
		// after this point.
		weightField.setModified(false);
		priorityField.setValue(priority);
		priorityField.setModified(false);
		
		this.callback = callback;
		return this;
	}

	@Override
	public void updatePropertyData( ImmediateData data, IHistoryComposite hc ) {
		// An unmodified field is skipped, so in a multi-selection each item keeps its own value
		// for it. Each write goes through the history composite hc.
		if ( weightField.isModified() ) {
			MultipleValuesUtils.updateProperty(Collections.singleton(data), ImmediateData.class, "weight", weightField.getText(), hc);
		}
		
		if ( priorityField.isModified() ) {
			MultipleValuesUtils.updateProperty(Collections.singleton(data), ImmediateData.class, "priority", priorityField.getValue(), hc);
		}
	}
	
	private void weightChanged() {
		if ( callback == null )
			return;
		
		// isBlank treats null, empty and whitespace-only text all as missing.
		if ( StringUtils.isBlank( weightField.getText() ) ) {
			callback.propertyValidationChanged(false, "Insert a weight", weightField);
		} else {
			// Each handler checks only its own field, so the most recent change decides the
			// reported state.
			callback.propertyValidationChanged(true, "", new Component[0]);
		}
	}
	
	
	private void priorityChanged() {
		if ( callback == null )
			return;
		
		// A null value is the only case rejected here.
		if ( priorityField.getValue() == null ) {
			callback.propertyValidationChanged(false, "Insert a priority", priorityField);
		} else {
			callback.propertyValidationChanged(true, "", new Component[0]);
		}
	}

}
