/*
 * Describes the immediate type, which accepts only a zero-duration interval or no timed property
 * at all. It persists weight and priority as the deterministic type does, but without a value. It
 * draws with a painter built with 4 instead of 8 as its first argument.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.types;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import java.awt.Graphics2D;

import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.TransitionPainter;
import org.zalrerix.oris.tpneditor.features.stochastic.AbstractPropertyType;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyDataEditor;
import org.zalrerix.oris.tpneditor.features.stochastic.data.ImmediateData;
import org.zalrerix.oris.tpneditor.features.stochastic.editors.ImmediateDataEditor;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.w3c.dom.Element;

@Install
public class ImmediateType extends AbstractPropertyType<ImmediateData> {

	public static final String ID = "0.type.immediate";
	private TransitionPainter painter = new TransitionPainter(4, 10);

	public ImmediateType() {
		super(ID, "Immediate");
	}

	@Override
	public ImmediateData createCompatiblePropertyData(TimedProperty tp) {
		// Unlike the other types, a null property is accepted and produces immediate data. A
		// non-null property qualifies only when both eft and lft equal zero, so [0,0] passes and
		// [0,1] returns null.
		if (tp != null && (!tp.getEft().equals(ExtBigDecimal.ZERO) || !tp.getLft().equals(ExtBigDecimal.ZERO))) {
			return null;
		}
		return new ImmediateData(getId());
	}

	@Override
	public ImmediateData createPropertyData() {
		return new ImmediateData(getId());
	}

	@Override
	public IPropertyDataEditor<ImmediateData> createEditor() {
		return new ImmediateDataEditor();
	}

	@Override
	public boolean paintComponent(ImmediateData data, Graphics2D g2, PNComponent component, double zoom) {
		painter.paint(g2, zoom, component.getWidth(), component.getHeight());
		return false;
	}

	@Override
	public void save(ImmediateData data, Element propertyElement) {
		propertyElement.setAttribute("weight", data.getWeight());
		propertyElement.setAttribute("priority", Integer.toString(data.getPriority()));
	}

	@Override
	public void load(ImmediateData data, Element propertyElement) {
		data.setWeight(propertyElement.getAttribute("weight"));
		// Priority uses getIntAttribute with 0 as its default argument, while weight is copied as
		// the raw attribute string.
		data.setPriority(getIntAttribute(propertyElement, "priority", 0));
	}
}
