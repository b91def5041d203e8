/*
 * Holds a transition's time bounds as one interval and derives both its satellite text and the
 * engine property from it. Every bound change goes through setTimeInterval, so the shown text
 * follows each edit. TimedPropertyDescriptor loads and saves it, and TimedPropertyEditor reads its
 * interval and writes the bounds back.
 */
package org.zalrerix.oris.tpneditor.features.timed;

import org.zalrerix.oris.engine.pndef.IPNProperty;
import org.zalrerix.oris.engine.pndef.properties.PndTimedTransitionProperty;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.IPropertyGroup;
import org.zalrerix.oris.pneditor.properties.def.AbstractTextSatelliteProperty;
import org.zalrerix.oris.pneditor.properties.def.ISatelliteTextProvider;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.TimeInterval;

public class TimedProperty extends AbstractTextSatelliteProperty {
	public final static String PROPERTY_ID = "transition.timed";

	/**
	 * A new property starts with the no-argument TimeInterval; other intervals replace this field
	 * as a whole rather than changing it in place.
	 */
	private TimeInterval timeInterval = new TimeInterval();

	public TimedProperty() {
		super(PROPERTY_ID);
	}

	public String getPropertyName() {
		return "Timed property";
	}

	@Override
	public IPropertyGroup getPropertyGroup() {
		return TimedPropertyGroup.getInstance();
	}

	public ExtBigDecimal getEft() {
		return timeInterval.getEft();
	}

	public ExtBigDecimal getLft() {
		return timeInterval.getLft();
	}

	/**
	 * Builds a new interval that keeps the current lft, and passes it through setTimeInterval so
	 * the satellite text is refreshed too.
	 */
	public void setEft(ExtBigDecimal eft) {
		this.setTimeInterval(new TimeInterval(eft, this.timeInterval.getLft()));
	}
	
	public void setLft(ExtBigDecimal lft) {
		this.setTimeInterval(new TimeInterval(this.timeInterval.getEft(), lft));
	}

	public TimeInterval getTimeInterval() {
		return timeInterval;
	}

	/**
	 * Every other setter ends here, so updateSatelliteText runs after each change of either bound.
	 */
	public void setTimeInterval(TimeInterval timeInterval) {
		this.timeInterval = timeInterval;
		this.updateSatelliteText();
	}

	@Override
	protected ISatelliteTextProvider getDefaultSatelliteTextProvider() {
		return new ISatelliteTextProvider() {

			@Override
			public String getSatelliteText(AbstractTextSatelliteProperty p) {
				// Reads the field when the text is asked for, so the text always shows the
				// interval currently held.
				return timeInterval.toString();
			}
		};
	}

	@Override
	public IPNProperty convertToPNProperty() {
		return new PndTimedTransitionProperty(timeInterval);
	}

	@Override
	public String getPropertyInfo() {
		return timeInterval.toString();
	}

	/**
	 * Bounds go through setEft and then setLft. The copy ends up with the same id and bounds, and
	 * its satellite text is refreshed on each step.
	 */
	@Override
	public IProperty getCopy() {
		TimedProperty copy = new TimedProperty();
		copy.setId(this.getId());
		copy.setEft(this.getEft());
		copy.setLft(this.getLft());
		return copy;
	}
}
