package org.zalrerix.oris.tpneditor.features.stochastic.data;

import java.util.ArrayList;
import java.util.List;

import org.zalrerix.oris.engine.pndef.properties.IStochasticFunction;
import org.zalrerix.oris.engine.pndef.properties.PndExpolynomialPiecewiseFunction;
import org.zalrerix.oris.tpneditor.features.stochastic.AbstractPropertyData;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyData;
import org.zalrerix.oris.tpneditor.features.stochastic.StochasticProperty;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.TimeInterval;

/**
 * Piecewise expolynomial density: the i-th expression in x holds on the i-th interval, and the
 * whole is scaled by the normalization factor (1 for an already normalized density).
 */
public class ExpolynomialPiecewiseData extends AbstractPropertyData {

	private List<TimeInterval> timeIntervals;
	private List<String> exprs;
	private double normalizationFactor = 1.0;

	/**
	 * The lists are kept as given; the types replace them rather than changing them.
	 */
	public ExpolynomialPiecewiseData(String propertyTypeId, List<TimeInterval> timeIntervals, List<String> exprs) {
		super(propertyTypeId);
		this.timeIntervals = timeIntervals;
		this.exprs = exprs;
	}

	public List<TimeInterval> getTimeIntervals() {
		return timeIntervals;
	}

	public void setTimeIntervals(List<TimeInterval> timeIntervals) {
		this.timeIntervals = timeIntervals;
		updateSatelliteText();
	}

	public List<String> getExprs() {
		return exprs;
	}

	public void setExprs(List<String> exprs) {
		this.exprs = exprs;
		updateSatelliteText();
	}

	public double getNormalizationFactor() {
		return normalizationFactor;
	}

	public void setNormalizationFactor(double normalizationFactor) {
		this.normalizationFactor = normalizationFactor;
	}

	/**
	 * From the smallest eft to the largest lft of the pieces, null without pieces.
	 */
	public TimeInterval getSpan() {
		ExtBigDecimal eft = null, lft = null;
		for (TimeInterval ti : timeIntervals) {
			eft = eft == null || ti.getEft().compareTo(eft) < 0 ? ti.getEft() : eft;
			lft = lft == null || ti.getLft().compareTo(lft) > 0 ? ti.getLft() : lft;
		}
		return eft != null ? new TimeInterval(eft, lft) : null;
	}

	/**
	 * One "expression on [eft,lft]" per piece, separated by "; ".
	 */
	@Override
	public String getSatelliteText(StochasticProperty sp) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < timeIntervals.size(); i++) {
			if (i > 0) {
				text.append("; ");
			}
			text.append(i < exprs.size() ? exprs.get(i) : "").append(" on ").append(timeIntervals.get(i));
		}
		return text.toString();
	}

	@Override
	public void initializeTimedProperty(TimedProperty tp) {
		TimeInterval span = getSpan();
		tp.setTimeInterval(span != null ? span : new TimeInterval(ExtBigDecimal.ZERO, ExtBigDecimal.INFINITY));
	}

	/**
	 * Takes the piece of single expolynomial data, and turns uniform data on a finite interval
	 * into the constant density 1 scaled by 1 / (lft - eft).
	 */
	@Override
	public void initializeFromOther(IPropertyData pd) {
		if (pd instanceof ExpolynomialData) {
			ExpolynomialData ed = (ExpolynomialData) pd;
			setTimeIntervals(new ArrayList<>(List.of(ed.getTimeInterval())));
			setExprs(new ArrayList<>(List.of(ed.getExpression())));
		} else if (pd instanceof UniformData) {
			TimeInterval ti = ((UniformData) pd).getTimeInterval();
			if (!ti.getLft().isInfinity() && ti.getLft().compareTo(ti.getEft()) > 0) {
				setTimeIntervals(new ArrayList<>(List.of(ti)));
				setExprs(new ArrayList<>(List.of("1")));
				setNormalizationFactor(1.0 / ti.getLft().bigDecimalValue().subtract(ti.getEft().bigDecimalValue()).doubleValue());
			}
		}
	}

	@Override
	public IStochasticFunction convertToStochasticFunction() {
		return new PndExpolynomialPiecewiseFunction(timeIntervals, exprs, normalizationFactor);
	}

	@Override
	public String getPropertyDataInfo() {
		return "Expolynomial " + getSatelliteText(getStochasticProperty()) + ", normalization factor " + normalizationFactor;
	}

	@Override
	public IPropertyData getCopy(StochasticProperty propertyCopy) {
		ExpolynomialPiecewiseData copy = new ExpolynomialPiecewiseData(getPropertyTypeId(), new ArrayList<>(timeIntervals), new ArrayList<>(exprs));
		copy.normalizationFactor = normalizationFactor;
		copy.setStochasticProperty(propertyCopy);
		return copy;
	}
}
