/*
 * Abstract Swing panel that edits the earliest and latest firing times (eft, lft) of timed
 * transition data through one TimeIntervalComponent. getEditorComponent records every selected
 * item's current interval, loads the shared eft and lft, and clears the modified state. Each
 * change in the component reaches valueChanged, which checks for missing values and then asks
 * TimeIntervalUtils to check the new bounds against the recorded intervals. updatePropertyData
 * writes only the bounds the user changed, using the concrete class passed to the constructor.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.editors;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.widgets.layouts.PackLayout;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.zalrerix.oris.pneditor.components.IPropertyValidationCallback;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyDataEditor;
import org.zalrerix.oris.tpneditor.features.stochastic.data.TimedData;
import org.zalrerix.oris.ui.components.IValueChangeListener;
import org.zalrerix.oris.ui.components.TimeIntervalComponent;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.MultipleValuesUtils;
import org.zalrerix.oris.utils.TimeInterval;
import org.zalrerix.oris.utils.TimeIntervalUtils;

public abstract class TimedDataEditor<E extends TimedData> extends JPanel implements IPropertyDataEditor<E>, IValueChangeListener {
	
	private TimeIntervalComponent tiComponent;
	/**
	 * Class used to address the eft and lft properties when writing them back.
	 */
	private Class<E> propertyClass;
	
	protected IPropertyValidationCallback callback;
	/**
	 * Snapshot of the selection's intervals, taken on load, used only for validation.
	 */
	private Collection<TimeInterval> values;
	
	public TimedDataEditor( Class<E> propertyClass, boolean showInfButton ) {
		this.propertyClass = propertyClass;
		setLayout( new PackLayout(1,3,1,5) );
		
		tiComponent = new TimeIntervalComponent(showInfButton);
		tiComponent.setAlignmentX(0f);
		add(tiComponent, "stretchx");
		
		// The panel itself is the listener, so every edit goes through valueChanged below.
		tiComponent.addValueChangeListener( this );
	}

	@Override
	public JComponent getEditorComponent( Collection<E> properties,	IPropertyValidationCallback callback ) {
		// Nulled while loading so that valueChanged returns early for the values set below.
		this.callback = null;
		
		// Must run before any edit can arrive, because valueChanged passes values to the
		// validation.
		initValues(properties);
		
		tiComponent.setEft( (ExtBigDecimal) MultipleValuesUtils.getCommonValue(properties, TimedData.class, "eft") );
		tiComponent.setLft( (ExtBigDecimal) MultipleValuesUtils.getCommonValue(properties, TimedData.class, "lft") );
		// After this, only later user edits count as modified.
		tiComponent.resetModifiedState();
		
		this.callback = callback;
		
		return this;
	}

	@Override
	public void updatePropertyData( E data, IHistoryComposite hc ) {
		// The two bounds are written independently, so changing only lft leaves each item's own
		// eft unchanged.
		if ( tiComponent.isEftModified() ) {
			MultipleValuesUtils.updateProperty(Collections.singleton(data), propertyClass, "eft", tiComponent.getEft(), hc);
		}
		
		if ( tiComponent.isLftModified() ) {
			MultipleValuesUtils.updateProperty(Collections.singleton(data), propertyClass, "lft", tiComponent.getLft(), hc);
		}
	}
	
	private void initValues( Collection<E> properties ) {
		// Replaced on each load, so validation never sees intervals from a previous selection.
		values = new ArrayList<TimeInterval>( properties.size() );
		
		for ( E tp : properties ) {
			values.add( tp.getTimeInterval() );
		}
	}

	@Override
	public void valueChanged() {
		if ( callback == null )
			return;
		
		ExtBigDecimal eft = tiComponent.getEft();
		ExtBigDecimal lft = tiComponent.getLft();
		
		// Tested first so that clearing both fields gives a single message that highlights both
		// components. A null bound the user has not changed skips these checks.
		if ( tiComponent.isEftModified() && eft == null && tiComponent.isLftModified() && lft == null  ) {
			callback.propertyValidationChanged(false, "Insert interval values", tiComponent.getEftComponent(), tiComponent.getLftComponent());
			return;
		}
		
		if ( tiComponent.isEftModified() && eft == null ) {
			callback.propertyValidationChanged(false, "Insert eft value", tiComponent.getEftComponent());
			return;
		}
		
		if ( tiComponent.isLftModified() && lft == null ) {
			callback.propertyValidationChanged(false, "Insert lft value", tiComponent.getLftComponent());
			return;
		}
		
		// A non-null message means the current eft and lft do not pass against the recorded
		// intervals. Both components are flagged, because the message does not say which bound is
		// at fault.
		String message = TimeIntervalUtils.getValidationMessage(eft, lft, values);
		if ( message != null ) {
			callback.propertyValidationChanged(false, message, tiComponent.getEftComponent(), tiComponent.getLftComponent());
			return;
		}
		
		// Reached only when every check above passed. An empty message with no components marks
		// the editor valid.
		callback.propertyValidationChanged(true, "", new Component[0]);
	}

}
