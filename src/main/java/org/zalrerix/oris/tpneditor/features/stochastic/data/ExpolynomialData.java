/*
 * Holds one expolynomial expression in x together with the interval [eft, lft] that TimedData
 * keeps. TimedData also supplies the timed-property and conversion rules, and this class exports
 * the pair as a one-piece piecewise expolynomial.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.data;

import java.util.Collections;

import org.zalrerix.oris.engine.pndef.properties.IStochasticFunction;
import org.zalrerix.oris.engine.pndef.properties.PndExpolynomialPiecewiseFunction;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyData;
import org.zalrerix.oris.tpneditor.features.stochastic.StochasticProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;

/**
 * Older single-piece expolynomial: one expression in x on [eft, lft]. Files written with it are
 * read into ExpolynomialPiecewiseData.
 */
public class ExpolynomialData extends TimedData {

	/**
	 * Starts empty, so until an expression is set the satellite shows only " on " followed by the
	 * interval.
	 */
	private String expression = "";

	public ExpolynomialData(String propertyTypeId, ExtBigDecimal eft, ExtBigDecimal lft) {
		super(propertyTypeId, eft, lft);
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
		updateSatelliteText();
	}

	@Override
	public String getSatelliteText(StochasticProperty sp) {
		return expression + " on " + getTimeInterval();
	}

	/**
	 * One piece with factor 1, as the engine takes every expolynomial.
	 */
	@Override
	public IStochasticFunction convertToStochasticFunction() {
		return new PndExpolynomialPiecewiseFunction(Collections.singletonList(getTimeInterval()), Collections.singletonList(expression), 1.0);
	}

	@Override
	public String getPropertyDataInfo() {
		return "Expolynomial " + expression + " on " + getTimeInterval();
	}

	@Override
	public IPropertyData getCopy(StochasticProperty propertyCopy) {
		ExpolynomialData copy = new ExpolynomialData(getPropertyTypeId(), getEft(), getLft());
		// Unlike the other data copies, the expression goes through the setter, so
		// updateSatelliteText runs before the copy has its stochastic property.
		copy.setExpression(expression);
		copy.setStochasticProperty(propertyCopy);
		return copy;
	}
}
