/*
 * Holds a uniform delay on the interval kept by TimedData. TimedData also supplies the
 * timed-property and conversion-from-other rules, while this class adds the display texts, the
 * copy and the engine's uniform function.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.data;

import org.zalrerix.oris.engine.pndef.properties.IStochasticFunction;
import org.zalrerix.oris.engine.pndef.properties.PndUniformFunction;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyData;
import org.zalrerix.oris.tpneditor.features.stochastic.StochasticProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;

/**
 * Uniform delay on the finite interval [eft, lft].
 */
public class UniformData extends TimedData {

	public UniformData(String propertyTypeId, ExtBigDecimal eft, ExtBigDecimal lft) {
		super(propertyTypeId, eft, lft);
	}

	@Override
	public String getSatelliteText(StochasticProperty sp) {
		return "U" + getTimeInterval();
	}

	@Override
	public IStochasticFunction convertToStochasticFunction() {
		// Both bounds are converted to BigDecimal for the engine's uniform function.
		return new PndUniformFunction(getEft().bigDecimalValue(), getLft().bigDecimalValue());
	}

	@Override
	public String getPropertyDataInfo() {
		return "Uniform on " + getTimeInterval();
	}

	@Override
	public IPropertyData getCopy(StochasticProperty propertyCopy) {
		// The copy is built from the same bounds, so the TimedData constructor creates a new
		// interval for it.
		UniformData copy = new UniformData(getPropertyTypeId(), getEft(), getLft());
		copy.setStochasticProperty(propertyCopy);
		return copy;
	}
}
