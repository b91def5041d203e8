package org.zalrerix.oris.tpneditor.features.stochastic.data;

import org.zalrerix.oris.tpneditor.features.stochastic.AbstractPropertyData;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyData;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.TimeInterval;

/**
 * Base for data whose timing is an interval [eft, lft]. Like TimedProperty, the setters replace the
 * interval and refresh the owner's satellite.
 */
public abstract class TimedData extends AbstractPropertyData {

	private TimeInterval timeInterval;

	protected TimedData(String propertyTypeId, ExtBigDecimal eft, ExtBigDecimal lft) {
		super(propertyTypeId);
		this.timeInterval = new TimeInterval(eft, lft);
	}

	public ExtBigDecimal getEft() {
		return timeInterval.getEft();
	}

	public void setEft(ExtBigDecimal eft) {
		setTimeInterval(new TimeInterval(eft, getLft()));
	}

	public ExtBigDecimal getLft() {
		return timeInterval.getLft();
	}

	public void setLft(ExtBigDecimal lft) {
		setTimeInterval(new TimeInterval(getEft(), lft));
	}

	public TimeInterval getTimeInterval() {
		return timeInterval;
	}

	public void setTimeInterval(TimeInterval timeInterval) {
		this.timeInterval = timeInterval;
		updateSatelliteText();
	}

	/**
	 * The timed property gets the same interval, so going back to stochastic picks this type again.
	 */
	@Override
	public void initializeTimedProperty(TimedProperty tp) {
		tp.setTimeInterval(new TimeInterval(getEft(), getLft()));
	}

	/**
	 * Takes a finite interval that is not a single point from other interval data, or the span of
	 * the pieces of expolynomial data.
	 */
	@Override
	public void initializeFromOther(IPropertyData pd) {
		TimeInterval ti = null;
		if (pd instanceof TimedData) {
			ti = ((TimedData) pd).getTimeInterval();
		} else if (pd instanceof ExpolynomialPiecewiseData) {
			ti = ((ExpolynomialPiecewiseData) pd).getSpan();
		}
		if (ti != null && !ti.getLft().isInfinity() && !ti.getEft().equals(ti.getLft())) {
			setTimeInterval(new TimeInterval(ti.getEft(), ti.getLft()));
		}
	}
}
