/*
 * Describes the Erlang distribution type, which maps an interval from zero to infinity to fresh
 * Erlang data and persists its lambda and integer k as element attributes.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.types;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import org.zalrerix.oris.tpneditor.features.stochastic.AbstractPropertyType;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyDataEditor;
import org.zalrerix.oris.tpneditor.features.stochastic.data.ErlangData;
import org.zalrerix.oris.tpneditor.features.stochastic.editors.ErlangDataEditor;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.w3c.dom.Element;

@Install
public class ErlangType extends AbstractPropertyType<ErlangData> {

	public static final String ID = "4.type.erlang";

	public ErlangType() {
		super(ID, "Erlang");
	}

	@Override
	public ErlangData createCompatiblePropertyData(TimedProperty tp) {
		if (tp == null)
			return null;
		// Only [0, INF] qualifies, which is the same test the exponential type uses, and the
		// interval bounds are not carried into the new data.
		if (tp.getEft().equals(ExtBigDecimal.ZERO) && tp.getLft().isInfinity()) {
			return new ErlangData(getId());
		}
		return null;
	}

	@Override
	public IPropertyDataEditor<ErlangData> createEditor() {
		return new ErlangDataEditor();
	}

	@Override
	public ErlangData createPropertyData() {
		return new ErlangData(getId());
	}

	@Override
	public void save(ErlangData data, Element propertyElement) {
		propertyElement.setAttribute("lambda", data.getLambda().toString());
		propertyElement.setAttribute("k", Integer.toString(data.getK()));
	}

	@Override
	public void load(ErlangData data, Element propertyElement) {
		data.setLambda(ExtBigDecimal.valueOf(propertyElement.getAttribute("lambda"), ExtBigDecimal.ZERO));
		// k is parsed with Integer.parseInt, so a missing or non-integer attribute raises
		// NumberFormatException instead of falling back to a default like priority does in other
		// types.
		data.setK(Integer.parseInt(propertyElement.getAttribute("k")));
	}

}
