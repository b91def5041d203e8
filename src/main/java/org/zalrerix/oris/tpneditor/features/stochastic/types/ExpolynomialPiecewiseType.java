/*
 * Describes the piecewise expolynomial type, whose data holds parallel lists of time intervals and
 * expression strings plus a normalization factor. Compatible data is built from a finite,
 * non-point interval with one empty expression, and default data spans zero to infinity with a
 * sample expression. Saving writes semicolon-separated efts, lfts and expressions plus the factor.
 * Loading accepts three layouts, tried in order of preference: that one, the same without the
 * factor, and a single-interval layout with eft, lft and expression attributes.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.types;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.zalrerix.oris.tpneditor.features.stochastic.AbstractPropertyType;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyDataEditor;
import org.zalrerix.oris.tpneditor.features.stochastic.data.ExpolynomialPiecewiseData;
import org.zalrerix.oris.tpneditor.features.stochastic.editors.ExpolynomialPiecewiseDataEditor;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.TimeInterval;
import org.w3c.dom.Element;

@Install
public class ExpolynomialPiecewiseType extends AbstractPropertyType<ExpolynomialPiecewiseData> {

	public static final String ID = "5.type.expolynomial";

	private static final String DEFAULT_DISTRIBUTION = "3 * Exp[-4 x] + x^1 * Exp[-2 x]";
	private static final ExtBigDecimal DEFAULT_EFT = ExtBigDecimal.ZERO;
	private static final ExtBigDecimal DEFAULT_LFT = ExtBigDecimal.INFINITY;
	
	public ExpolynomialPiecewiseType() {
		super(ID, "Expolynomial");
	}

	@Override
	public ExpolynomialPiecewiseData createCompatiblePropertyData(TimedProperty tp) {
		if (tp == null)
			return null;
		// Infinite bounds and point intervals yield null. For [1,4] the result has one interval
		// [1,4] paired with one empty expression, which keeps the two lists the same length.
		if (tp.getEft().isInfinity() || tp.getLft().isInfinity() || tp.getEft().equals(tp.getLft())) {
			return null;
		}
		
		List<TimeInterval> timeIntervals = new ArrayList<>();
		timeIntervals.add(new TimeInterval(tp.getEft(), tp.getLft()));
		
		List<String> exprs = new ArrayList<>();
		exprs.add("");

		return new ExpolynomialPiecewiseData(getId(), timeIntervals, exprs);
	}

	@Override
	public IPropertyDataEditor<ExpolynomialPiecewiseData> createEditor() {
		return new ExpolynomialPiecewiseDataEditor();
	}

	@Override
	public ExpolynomialPiecewiseData createPropertyData() {
		List<TimeInterval> timeIntervals = new ArrayList<>();
		timeIntervals.add(new TimeInterval(DEFAULT_EFT, DEFAULT_LFT));
		
		List<String> exprs = new ArrayList<>();
		exprs.add(DEFAULT_DISTRIBUTION);
		
		return new ExpolynomialPiecewiseData(getId(), timeIntervals, exprs);
	}

	@Override
	public void save(ExpolynomialPiecewiseData data, Element propertyElement) {

		String efts = "";
		String lfts = "";
		for (TimeInterval ti : data.getTimeIntervals()) {
			// For intervals [0,2] and [2,INF] the loop builds "0;2;" and "2;INF;", and the
			// substrings below drop the final separator to give "0;2" and "2;INF".
			efts += ti.getEft().toString() + ";";
			lfts += (ti.getLft().isInfinity() ? "INF;" : ti.getLft().toString() + ";");
		}
		efts = efts.substring(0, efts.length() - 1);
		lfts = lfts.substring(0, lfts.length() - 1);
		
		propertyElement.setAttribute("efts", efts);
		propertyElement.setAttribute("lfts", lfts);
		propertyElement.setAttribute("expressions", StringUtils.join(data.getExprs(), ';'));
		// The double factor is written through string concatenation, and only the normalized
		// loader parses it back.
		propertyElement.setAttribute("normalizationFactor", "" + data.getNormalizationFactor());
	}

	@Override
	public void load(ExpolynomialPiecewiseData data, Element propertyElement) {
		// The normalizationFactor check comes first, so any element carrying it is read as the
		// normalized layout whatever else is present. The other two layouts each require all three
		// of their attributes.
		if (propertyElement.hasAttribute("normalizationFactor"))
			loadFromNewNormalizedFormat(data, propertyElement);
		else if (propertyElement.hasAttribute("efts") && propertyElement.hasAttribute("lfts") && propertyElement.hasAttribute("expressions")) {
			loadFromNewFormat(data, propertyElement);
		} else if (propertyElement.hasAttribute("eft") && propertyElement.hasAttribute("lft") && propertyElement.hasAttribute("expression")) {
			loadFromOldFormat(data, propertyElement);
		} else {
			throw new IllegalStateException("Malformed file! Transition with expolynomial distribution has invalid attributes");
		}
	}

	/**
	 * Reads the single-interval layout into one-element interval and expression lists. These are
	 * the same eft, lft and expression attributes that ExpolynomialType writes.
	 */
	private void loadFromOldFormat(ExpolynomialPiecewiseData data, Element propertyElement) {
		String eft = propertyElement.getAttribute("eft");
		String lft = propertyElement.getAttribute("lft");
		String expression = propertyElement.getAttribute("expression");
		
		TimeInterval ti = new TimeInterval(
				ExtBigDecimal.valueOf(eft, ExtBigDecimal.ZERO),
				"INF".equals(lft) ? ExtBigDecimal.INFINITY : ExtBigDecimal.valueOf(lft, ExtBigDecimal.ZERO)
		);
		
		List<TimeInterval> timeIntervals = new ArrayList<>();
		timeIntervals.add(ti);
		data.setTimeIntervals(timeIntervals);
		
		List<String> exprs = Collections.singletonList(expression);
		data.setExprs(exprs);
	}

	private void loadFromNewFormat(ExpolynomialPiecewiseData data, Element propertyElement) {
		// Values are paired by index, so the i-th eft and the i-th lft form the i-th interval; a
		// count mismatch is rejected below.
		List<String> efts = Arrays.asList(propertyElement.getAttribute("efts").split(";"));
		List<String> lfts = Arrays.asList(propertyElement.getAttribute("lfts").split(";"));
		
		if (efts.size() != lfts.size())
			throw new IllegalStateException("Malformed file! efts and lfts must have the same number of values");
		
		List<TimeInterval> timeIntervals = new ArrayList<>();
		for (int i = 0; i < efts.size(); i++) {
			timeIntervals.add(new TimeInterval(
					ExtBigDecimal.valueOf(efts.get(i), ExtBigDecimal.ZERO),
					"INF".equals(lfts.get(i)) ? ExtBigDecimal.INFINITY : ExtBigDecimal.valueOf(lfts.get(i), ExtBigDecimal.ZERO)
			));
		}
		data.setTimeIntervals(timeIntervals);
		
		// Expressions are split on the same separator, so the i-th expression lines up with the
		// i-th interval.
		List<String> exprs = Arrays.asList(propertyElement.getAttribute("expressions").split(";"));
		data.setExprs(exprs);
	}
	
	/**
	 * Parses the intervals and expressions exactly as loadFromNewFormat does, then reads the
	 * normalization factor.
	 */
	private void loadFromNewNormalizedFormat(ExpolynomialPiecewiseData data, Element propertyElement) {
		List<String> efts = Arrays.asList(propertyElement.getAttribute("efts").split(";"));
		List<String> lfts = Arrays.asList(propertyElement.getAttribute("lfts").split(";"));
		
		if (efts.size() != lfts.size())
			throw new IllegalStateException("Malformed file! efts and lfts must have the same number of values");
		
		List<TimeInterval> timeIntervals = new ArrayList<>();
		for (int i = 0; i < efts.size(); i++) {
			timeIntervals.add(new TimeInterval(
					ExtBigDecimal.valueOf(efts.get(i), ExtBigDecimal.ZERO),
					"INF".equals(lfts.get(i)) ? ExtBigDecimal.INFINITY : ExtBigDecimal.valueOf(lfts.get(i), ExtBigDecimal.ZERO)
			));
		}
		data.setTimeIntervals(timeIntervals);
		
		List<String> exprs = Arrays.asList(propertyElement.getAttribute("expressions").split(";"));
		data.setExprs(exprs);
		
		String normalizationFactor = propertyElement.getAttribute("normalizationFactor");
		// A non-numeric factor surfaces as IllegalStateException, like the other malformed-file
		// errors, rather than as NumberFormatException.
		try {
			data.setNormalizationFactor(Double.parseDouble(normalizationFactor));
		} catch (NumberFormatException e) {
			throw new IllegalStateException("Malformed file! normalizationFactor must be a number");
		}
	}

}
