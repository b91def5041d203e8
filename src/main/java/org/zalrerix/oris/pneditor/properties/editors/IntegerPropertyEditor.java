/*
 * Edits the integer "value" shared by a collection of properties, using an integer field that
 * listens to its own changes. getEditorComponent loads the common value and clears the modified
 * flag. Each later change runs valueChanged, which reports validity to the callback.
 * updateProperties writes the field back only when the user changed it. The callback and the
 * optional validator are the state shared between these steps.
 */
package org.zalrerix.oris.pneditor.properties.editors;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import java.awt.Component;
import java.util.Collection;

import org.zalrerix.oris.pneditor.components.IPropertyValidationCallback;
import org.zalrerix.oris.pneditor.properties.IPropertyEditor;
import org.zalrerix.oris.pneditor.properties.IPropertyEditorValidator;
import org.zalrerix.oris.pneditor.properties.def.IIntegerProperty;
import org.zalrerix.oris.ui.components.IValueChangeListener;
import org.zalrerix.oris.ui.components.IntegerField;
import org.zalrerix.oris.utils.MultipleValuesUtils;

/**
 * Property editor for integer values.
 */
public class IntegerPropertyEditor<E extends IIntegerProperty> extends IntegerField implements IPropertyEditor<E>, IValueChangeListener {


	private String label;
    private boolean enabledOnDifferentValues;
    /**
     * Stays null until getEditorComponent runs, and valueChanged does nothing while it is null.
     */
    private IPropertyValidationCallback callback;
    private IPropertyEditorValidator<Integer> validator = null;
    
    private Class<E> propertyClass;

	
	public IntegerPropertyEditor(String label, Integer minValue, Integer maxValue, boolean enabledOnDifferentValues, Class<E> propertyClass) {
		this.label = label;
        this.enabledOnDifferentValues = enabledOnDifferentValues;
        this.propertyClass = propertyClass;
        // Registering itself makes every edit of the field run valueChanged.
        super.addValueChangeListener(this);
	}
	

	public String getLabel() {
		return label;
	}


	public Component getEditorComponent(Collection<E> properties, IPropertyValidationCallback callback) {
        this.callback = callback;
        Integer value = MultipleValuesUtils.getCommonValue(properties, 
                IIntegerProperty.class, "value");
        setValue(value);
        // A null common value leaves the field disabled unless enabledOnDifferentValues is set.
        setEnabled(enabledOnDifferentValues || value != null);
        // Clearing the flag after loading means the loaded value never counts as an edit, so
        // updateProperties writes nothing until the user changes the field.
        setModified(false);
        this.callback = callback;
        return this;
	}


	public void updateProperties(Collection<E> properties, IHistoryComposite hc) {
		if (isModified()) {
            // Writes the field value into the "value" member of every property in the collection
            // and records the change in hc.
            MultipleValuesUtils.updateProperty(properties, propertyClass, "value",
    				getValue(), hc);
		}
	}


    public void setValidator(IPropertyEditorValidator<Integer> validator) {
        this.validator = validator;
    }

    
    public void valueChanged() {
        if (callback == null) {
            return;
        }

        // Checks run in order: an empty field first, then the validator. The first failure is
        // reported with this editor as its source, and a null value never reaches the validator.
        if (getValue() == null) {
            callback.propertyValidationChanged(false, "Insert a value", this);
            return;
        }

        if (validator != null) {
            String message = validator.getErrorMessage(getValue());
            if (message != null) {
                callback.propertyValidationChanged(false, message, this);
                return;
            }
        }
        
        // Success uses the overload without the editor and passes an empty message.
        callback.propertyValidationChanged(true, "");        
    }	
}
