/*
 * Describes the uniform distribution type, whose data is just an eft/lft pair; saving and loading
 * come entirely from AbstractTimedType.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.types;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyDataEditor;
import org.zalrerix.oris.tpneditor.features.stochastic.data.UniformData;
import org.zalrerix.oris.tpneditor.features.stochastic.editors.UniformDataEditor;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;

@Install
public class UniformType extends AbstractTimedType<UniformData> {

	public static final String ID = "1.type.uniform";

	public UniformType() {
		super(ID, "Uniform");
	}

	@Override
	public UniformData createCompatiblePropertyData(TimedProperty tp) {
		if (tp == null)
			return null;
		// Rejects infinite bounds and point intervals, so [1,3] becomes uniform data over [1,3]
		// while [0,INF] and [2,2] return null; new data defaults to [0,1].
		if (tp.getEft().isInfinity() || tp.getLft().isInfinity() || tp.getEft().equals(tp.getLft())) {
			return null;
		}
		return new UniformData(getId(), tp.getEft(), tp.getLft());
	}

	@Override
	public IPropertyDataEditor<UniformData> createEditor() {
		return new UniformDataEditor();
	}

	@Override
	public UniformData createPropertyData() {
		return new UniformData(getId(), ExtBigDecimal.ZERO, ExtBigDecimal.ONE);
	}
}
