/*
 * Holds the editor data for a deterministic delay: a fixed value, plus the weight and priority
 * that immediate data also uses. Each setter refreshes the satellite text. When switching to a
 * timed property, the value defines a point interval, and convertToStochasticFunction passes
 * value, weight and priority to the engine's deterministic function.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.data;

import org.zalrerix.oris.engine.pndef.properties.IStochasticFunction;
import org.zalrerix.oris.engine.pndef.properties.PndDeterministicFunction;
import org.zalrerix.oris.tpneditor.features.stochastic.AbstractPropertyData;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyData;
import org.zalrerix.oris.tpneditor.features.stochastic.StochasticProperty;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.TimeInterval;

/**
 * Fires after a fixed delay. Weight and priority settle transitions that fire at the same instant,
 * as for immediate ones.
 */
public class DeterministicData extends AbstractPropertyData {

	private ExtBigDecimal value;
	/**
	 * Weight is kept as text and passed to the engine function as it is; it defaults to "1", and
	 * priority defaults to 0.
	 */
	private String weight = "1";
	private int priority = 0;

	public DeterministicData(String propertyTypeId, ExtBigDecimal value) {
		super(propertyTypeId);
		this.value = value;
	}

	public ExtBigDecimal getValue() {
		return value;
	}

	public void setValue(ExtBigDecimal value) {
		this.value = value;
		updateSatelliteText();
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
		updateSatelliteText();
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
		updateSatelliteText();
	}

	@Override
	public String getSatelliteText(StochasticProperty sp) {
		// Only the value is shown; weight and priority appear in getPropertyDataInfo but not on
		// the satellite.
		return "d=" + value;
	}

	/**
	 * The point interval [value, value].
	 */
	@Override
	public void initializeTimedProperty(TimedProperty tp) {
		tp.setTimeInterval(new TimeInterval(value, value));
	}

	/**
	 * Weight and priority carry over from immediate data.
	 */
	@Override
	public void initializeFromOther(IPropertyData pd) {
		if (pd instanceof ImmediateData) {
			setWeight(((ImmediateData) pd).getWeight());
			setPriority(((ImmediateData) pd).getPriority());
		}
	}

	@Override
	public IStochasticFunction convertToStochasticFunction() {
		// The editor's value is converted with bigDecimalValue because the engine function takes a
		// BigDecimal.
		return new PndDeterministicFunction(value.bigDecimalValue(), weight, priority);
	}

	@Override
	public String getPropertyDataInfo() {
		return "Deterministic, value " + value + ", weight " + weight + ", priority " + priority;
	}

	@Override
	public IPropertyData getCopy(StochasticProperty propertyCopy) {
		// Fields are assigned directly rather than through the setters, so the copy refreshes no
		// satellite before it is attached to propertyCopy.
		DeterministicData copy = new DeterministicData(getPropertyTypeId(), value);
		copy.weight = weight;
		copy.priority = priority;
		copy.setStochasticProperty(propertyCopy);
		return copy;
	}
}
