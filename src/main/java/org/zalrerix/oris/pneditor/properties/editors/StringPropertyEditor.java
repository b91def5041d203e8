/*
 * Edits the "text" shared by a collection of string properties, using a string field that listens
 * to its own changes. getEditorComponent loads the common text into the field and keeps it as the
 * start value. valueChanged reports the validity of each edit to the callback, and
 * updateProperties writes the text back only after a user edit. Every read of the text goes
 * through the trimming getText override.
 */
package org.zalrerix.oris.pneditor.properties.editors;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import java.awt.Component;
import java.util.Collection;

import org.zalrerix.oris.pneditor.components.IPropertyValidationCallback;
import org.zalrerix.oris.pneditor.properties.IPropertyEditor;
import org.zalrerix.oris.pneditor.properties.IPropertyEditorValidator;
import org.zalrerix.oris.pneditor.properties.def.IStringProperty;
import org.zalrerix.oris.ui.components.IValueChangeListener;
import org.zalrerix.oris.ui.components.StringField;
import org.zalrerix.oris.utils.MultipleValuesUtils;

/**
 *  Property editor for string values.
 */
public class StringPropertyEditor<E extends IStringProperty> extends StringField implements IPropertyEditor<E>, IValueChangeListener {

	private String label;
    private boolean enabledOnDifferentValues;
    private IPropertyValidationCallback callback;
    private IPropertyEditorValidator<String> validator = null;
    /**
     * The common text found when the editor was last loaded; a null value leaves the field empty.
     */
    private String startEditValue;
    
    private Class<E> propertyClass;
	
	
	public StringPropertyEditor(String label, boolean enabledOnDifferentValues, Class<E> propertyClass) {
		this.label = label;
        this.enabledOnDifferentValues = enabledOnDifferentValues;
        this.propertyClass = propertyClass;
        super.addValueChangeListener(this);
	}
	

	public String getLabel() {
		return label;
	}
	
	public String getStartEditValue() {
		return startEditValue;
	}


	public Component getEditorComponent(Collection<E> properties, IPropertyValidationCallback callback) {
        // With the callback cleared while the field loads, any change notification raised by
        // setText returns early in valueChanged, so loading reports no validation. The new
        // callback is stored only at the end.
        this.callback = null;
        startEditValue = MultipleValuesUtils.getCommonValue(properties, 
                IStringProperty.class, "text");
        setText((startEditValue != null) ? startEditValue: "");
        // Null common text makes the field read-only unless enabledOnDifferentValues is set.
        setEditable(enabledOnDifferentValues || startEditValue != null);
        // Loaded text is not an edit, so updateProperties writes nothing until the user types.
        setModified(false);
        this.callback = callback;
        return this;
	}


	public void updateProperties(Collection<E> properties, IHistoryComposite hc) {
		if (isModified()) {
			String newValue = (getText() != null) ? getText(): "";
			// Writes into the "text" member of each property and records the change in hc.
			MultipleValuesUtils.updateProperty(properties, propertyClass, "text", newValue, hc);
        }
	}


    public void setValidator(IPropertyEditorValidator<String> validator) {
        this.validator = validator;
    }

    
    public IPropertyEditorValidator<String> getValidator() {
    	return validator;
    }
    

    public void valueChanged() {
        if (callback == null) {
            return;
        }

        // Without a validator every change is reported valid. A failure names this editor as its
        // source, while success uses the overload without it.
        if (validator != null) {
            String message = validator.getErrorMessage(getText());
            if (message != null) {
                callback.propertyValidationChanged(false, message, this);
                return;
            }
        }
        
        callback.propertyValidationChanged(true, "");        
    }	
    
    @Override
    public String getText() {
    	// Trimming here means validation and saving both see "ab" for "  ab ", and a null text
    	// becomes "".
    	return super.getText() != null ? super.getText().trim(): "";
    }
}
