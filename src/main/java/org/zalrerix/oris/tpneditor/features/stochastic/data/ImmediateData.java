/*
 * Holds the weight and priority of an immediate transition, and both are shown on its satellite.
 * Switching to a timed property gives the point interval [0, 0], and the pair goes as it is to the
 * engine's immediate function. Converting to and from deterministic data carries the same two
 * fields across.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.data;

import org.zalrerix.oris.engine.pndef.properties.IStochasticFunction;
import org.zalrerix.oris.engine.pndef.properties.PndImmediateFunction;
import org.zalrerix.oris.tpneditor.features.stochastic.AbstractPropertyData;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyData;
import org.zalrerix.oris.tpneditor.features.stochastic.StochasticProperty;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.TimeInterval;

/**
 * Fires as soon as it is enabled. Among enabled immediate transitions the highest priority fires,
 * and ties are broken in proportion to the weights.
 */
public class ImmediateData extends AbstractPropertyData {

	/**
	 * A numeric expression, possibly over place names.
	 */
	private String weight = "1";
	/**
	 * Defaults to 0; the setter accepts any int value.
	 */
	private int priority = 0;

	public ImmediateData(String propertyTypeId) {
		super(propertyTypeId);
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
		// For example, weight "2" and priority 1 give "w=2, p=1".
		return "w=" + weight + ", p=" + priority;
	}

	@Override
	public void initializeTimedProperty(TimedProperty tp) {
		// Zero delay, so both bounds are 0.
		tp.setTimeInterval(new TimeInterval(ExtBigDecimal.ZERO, ExtBigDecimal.ZERO));
	}

	/**
	 * Weight and priority carry over from deterministic data.
	 */
	@Override
	public void initializeFromOther(IPropertyData pd) {
		if (pd instanceof DeterministicData) {
			setWeight(((DeterministicData) pd).getWeight());
			setPriority(((DeterministicData) pd).getPriority());
		}
	}

	@Override
	public IStochasticFunction convertToStochasticFunction() {
		return new PndImmediateFunction(weight, priority);
	}

	@Override
	public String getPropertyDataInfo() {
		return "Immediate, weight " + weight + ", priority " + priority;
	}

	@Override
	public IPropertyData getCopy(StochasticProperty propertyCopy) {
		ImmediateData copy = new ImmediateData(getPropertyTypeId());
		// Fields are copied directly, so the copy refreshes no satellite before it is attached to
		// propertyCopy.
		copy.weight = weight;
		copy.priority = priority;
		copy.setStochasticProperty(propertyCopy);
		return copy;
	}
}
