/*
 * Swing editor for the eft and lft of one or more selected timed properties. getEditorComponent
 * fills the fields with values common to the selection, then reports validation through the
 * callback as the user types. updateProperties writes back only the bounds the user changed,
 * through the history composite. valueChanged reports missing values first and only then checks
 * the interval rules.
 */
package org.zalrerix.oris.tpneditor.features.timed;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import org.zalrerix.oris.pneditor.components.IPropertyValidationCallback;
import org.zalrerix.oris.pneditor.properties.IPropertyEditor;
import org.zalrerix.oris.ui.components.IValueChangeListener;
import org.zalrerix.oris.ui.components.TimeIntervalComponent;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.MultipleValuesUtils;
import org.zalrerix.oris.utils.TimeInterval;
import org.zalrerix.oris.utils.TimeIntervalUtils;

public class TimedPropertyEditor extends TimeIntervalComponent implements IPropertyEditor<TimedProperty>, IValueChangeListener {
    private IPropertyValidationCallback callback;
    /**
     * Intervals of the properties being edited, taken when the editor opens and passed to
     * TimeIntervalUtils during validation.
     */
    private Collection<TimeInterval> values;


    public TimedPropertyEditor() {
        super(true);
        this.addValueChangeListener(this);
    }

    @Override
    public String getLabel() {
        return "Bounds";
    }

    @Override
    public Component getEditorComponent(Collection<TimedProperty> properties, IPropertyValidationCallback callback) {
        // The callback is cleared while the fields are filled, because setEft and setLft can fire
        // valueChanged, which returns early when the callback is null. The caller's callback is
        // set only once the fields are filled.
        this.callback = null;
        initValues(properties);

        ExtBigDecimal eftValue = MultipleValuesUtils.getCommonValue(properties, TimedProperty.class, "eft");
        ExtBigDecimal lftValue = MultipleValuesUtils.getCommonValue(properties, TimedProperty.class, "lft");
        this.setEft(eftValue);
        this.setLft(lftValue);
        // After this reset, only the user's own edits count as modified, which is what both
        // validation and updateProperties test.
        this.resetModifiedState();
        
        this.callback = callback;
        return this;
    }

    private void initValues(Collection<TimedProperty> properties) {
    	this.values = new ArrayList<TimeInterval>(properties.size());
    	for(TimedProperty tp: properties) {
    		this.values.add(tp.getTimeInterval());
    	}
	}

	@Override
    public void updateProperties(Collection<TimedProperty> properties, IHistoryComposite historyComposite) {
        // A bound the user did not touch is not written, so each selected property keeps its own
        // value for it.
        if (this.isEftModified())
            MultipleValuesUtils.updateProperty(properties, TimedProperty.class, "eft", this.getEft(), historyComposite);
        if (this.isLftModified())
            MultipleValuesUtils.updateProperty(properties, TimedProperty.class, "lft", this.getLft(), historyComposite);
    }

	@Override
	public void valueChanged() {
    	if(callback==null) return;
    	
    	ExtBigDecimal eft = getEft(), lft = getLft();

    	// The case where both bounds are empty is checked first, so the user gets one message
    	// naming both fields, not two.
    	if(isEftModified() && eft==null && isLftModified() && lft==null) {
			callback.propertyValidationChanged(false, "Insert interval values", new Component[]{getEftComponent(), getLftComponent()});
			return;
		} else if(isEftModified() && eft==null) {
			callback.propertyValidationChanged(false, "Insert eft value", new Component[]{getEftComponent()});
			return;
		} else if(isLftModified() && lft==null) {
			callback.propertyValidationChanged(false, "Insert lft value", new Component[]{getLftComponent()});
			return;
		}
    	
    	// A non-null message here means the interval is invalid; both fields are flagged together.
    	String message = TimeIntervalUtils.getValidationMessage(eft, lft, values);
        if (message != null) {
        	callback.propertyValidationChanged(false, message, new Component[]{getEftComponent(), getLftComponent()});
        	return;
        }

        // A valid state is reported with an empty message and no components to flag.
        callback.propertyValidationChanged(true, "", new Component[0]);
	}
}
