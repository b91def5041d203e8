/*
 * Holds the editor data for an Erlang delay, with shape k (default 2) and rate lambda (default 1).
 * Setters refresh the satellite text. Switching to a timed property gives the interval from 0 to
 * infinity, and k and lambda go to the engine as an Erlang function.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.data;

import org.zalrerix.oris.engine.pndef.properties.IStochasticFunction;
import org.zalrerix.oris.engine.pndef.properties.PndErlangFunction;
import org.zalrerix.oris.tpneditor.features.stochastic.AbstractPropertyData;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyData;
import org.zalrerix.oris.tpneditor.features.stochastic.StochasticProperty;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.TimeInterval;

/**
 * Erlang delay: the sum of k exponential delays of rate lambda.
 */
public class ErlangData extends AbstractPropertyData {

	private ExtBigDecimal lambda = ExtBigDecimal.ONE;
	private int k = 2;

	public ErlangData(String propertyTypeId) {
		super(propertyTypeId);
	}

	public ExtBigDecimal getLambda() {
		return lambda;
	}

	public void setLambda(ExtBigDecimal lambda) {
		this.lambda = lambda;
		updateSatelliteText();
	}

	public int getK() {
		return k;
	}

	public void setK(int k) {
		this.k = k;
		updateSatelliteText();
	}

	@Override
	public String getSatelliteText(StochasticProperty sp) {
		return "k=" + k + ", \u03BB=" + lambda;
	}

	@Override
	public void initializeTimedProperty(TimedProperty tp) {
		// The Erlang support has no upper bound, so the timed interval runs from 0 to infinity.
		tp.setTimeInterval(new TimeInterval(ExtBigDecimal.ZERO, ExtBigDecimal.INFINITY));
	}

	/**
	 * The rate of exponential data carries over when it is a plain positive number, not an
	 * expression over places.
	 */
	@Override
	public void initializeFromOther(IPropertyData pd) {
		if (pd instanceof ExponentialData) {
			ExtBigDecimal rate = ExtBigDecimal.valueOf(((ExponentialData) pd).getLambda(), null);
			// A null result is skipped, as is a rate of 0 or less, and in both cases the current
			// lambda stays.
			if (rate != null && rate.compareTo(ExtBigDecimal.ZERO) > 0) {
				setLambda(rate);
			}
		}
	}

	@Override
	public IStochasticFunction convertToStochasticFunction() {
		// k passes as an int, and lambda is converted to BigDecimal for the engine.
		return new PndErlangFunction(k, lambda.bigDecimalValue());
	}

	@Override
	public String getPropertyDataInfo() {
		return "Erlang, k " + k + ", rate " + lambda;
	}

	@Override
	public IPropertyData getCopy(StochasticProperty propertyCopy) {
		// Fields are copied directly, bypassing the setters, so no satellite refresh runs before
		// the copy is attached to propertyCopy.
		ErlangData copy = new ErlangData(getPropertyTypeId());
		copy.lambda = lambda;
		copy.k = k;
		copy.setStochasticProperty(propertyCopy);
		return copy;
	}
}
