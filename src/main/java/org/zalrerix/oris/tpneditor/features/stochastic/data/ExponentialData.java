/*
 * Holds the editor data for an exponential delay whose rate lambda is kept as text, defaulting to
 * "1". Setters refresh the satellite. Switching to a timed property gives the interval from 0 to
 * infinity, and the rate text goes as it is to the engine's exponential function.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.data;

import org.zalrerix.oris.engine.pndef.properties.IStochasticFunction;
import org.zalrerix.oris.engine.pndef.properties.PndExponentialFunction;
import org.zalrerix.oris.tpneditor.features.stochastic.AbstractPropertyData;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyData;
import org.zalrerix.oris.tpneditor.features.stochastic.StochasticProperty;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.TimeInterval;

/**
 * Exponential delay. The rate is a numeric expression and may depend on the marking.
 */
public class ExponentialData extends AbstractPropertyData {

	private String lambda = "1";

	public ExponentialData(String propertyTypeId) {
		super(propertyTypeId);
	}

	public String getLambda() {
		return lambda;
	}

	public void setLambda(String lambda) {
		this.lambda = lambda;
		updateSatelliteText();
	}

	@Override
	public String getSatelliteText(StochasticProperty sp) {
		return "\u03BB=" + lambda;
	}

	@Override
	public void initializeTimedProperty(TimedProperty tp) {
		// The exponential support has no upper bound, so the timed interval runs from 0 to
		// infinity.
		tp.setTimeInterval(new TimeInterval(ExtBigDecimal.ZERO, ExtBigDecimal.INFINITY));
	}

	/**
	 * The rate carries over from Erlang data.
	 */
	@Override
	public void initializeFromOther(IPropertyData pd) {
		if (pd instanceof ErlangData) {
			// The Erlang rate is turned into text with toString, so the numeric rate becomes a
			// rate expression; the Erlang k is dropped.
			setLambda(((ErlangData) pd).getLambda().toString());
		}
	}

	@Override
	public IStochasticFunction convertToStochasticFunction() {
		return new PndExponentialFunction(lambda);
	}

	@Override
	public String getPropertyDataInfo() {
		return "Exponential, rate " + lambda;
	}

	@Override
	public IPropertyData getCopy(StochasticProperty propertyCopy) {
		ExponentialData copy = new ExponentialData(getPropertyTypeId());
		// The rate string is copied directly, without a satellite refresh, before the copy is
		// attached to propertyCopy.
		copy.lambda = lambda;
		copy.setStochasticProperty(propertyCopy);
		return copy;
	}
}
