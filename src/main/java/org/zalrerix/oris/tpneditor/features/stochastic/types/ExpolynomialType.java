/*
 * Describes a single-interval expolynomial type that keeps an eft/lft pair and one expression
 * string. It reuses the inherited attribute handling for the bounds, adds an expression attribute,
 * and shares its ID with the piecewise expolynomial type.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.types;

import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyDataEditor;
import org.zalrerix.oris.tpneditor.features.stochastic.data.ExpolynomialData;
import org.zalrerix.oris.tpneditor.features.stochastic.editors.ExpolynomialDataEditor;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.w3c.dom.Element;

public class ExpolynomialType extends AbstractTimedType<ExpolynomialData> {
	
	public static final String ID = "5.type.expolynomial";
	
	public ExpolynomialType() {
		super(ID, "Expolynomial");
	}

	@Override
	public ExpolynomialData createCompatiblePropertyData(TimedProperty tp) {
		if (tp == null)
			return null;
		// Uses the same rule as the uniform type: both bounds must be finite and distinct, so
		// [0,2] is accepted while [2,2] and [0,INF] are not.
		if (tp.getEft().isInfinity() || tp.getLft().isInfinity() || tp.getEft().equals(tp.getLft())) {
			return null;
		}
		return new ExpolynomialData(getId(), tp.getEft(), tp.getLft());
	}

	@Override
	public IPropertyDataEditor<ExpolynomialData> createEditor() {
		return new ExpolynomialDataEditor();
	}

	@Override
	public ExpolynomialData createPropertyData() {
		return new ExpolynomialData(getId(), ExtBigDecimal.ZERO, ExtBigDecimal.ONE);
	}

	@Override
	public void save(ExpolynomialData data, Element propertyElement) {
		super.save(data, propertyElement);
		propertyElement.setAttribute("expression", data.getExpression());
	}

	@Override
	public void load(ExpolynomialData data, Element propertyElement) {
		super.load(data, propertyElement);
		data.setExpression(propertyElement.getAttribute("expression"));
	}
}
