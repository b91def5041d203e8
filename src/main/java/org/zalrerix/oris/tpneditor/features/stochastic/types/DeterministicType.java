/*
 * Describes the deterministic distribution type, which has a fixed firing value. It turns a timed
 * interval whose bounds coincide into that value and persists value, weight and priority as
 * element attributes. It draws the transition with a light-gray filled painter.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.types;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import java.awt.Color;
import java.awt.Graphics2D;

import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.TransitionPainter;
import org.zalrerix.oris.tpneditor.features.stochastic.AbstractPropertyType;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyDataEditor;
import org.zalrerix.oris.tpneditor.features.stochastic.data.DeterministicData;
import org.zalrerix.oris.tpneditor.features.stochastic.editors.DeterministicDataEditor;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.w3c.dom.Element;

@Install
public class DeterministicType extends AbstractPropertyType<DeterministicData> {

	public static final String ID = "2.type.deterministic";
	/**
	 * One painter instance is kept per type and reused on every paint call; its fill color is set
	 * once in the constructor.
	 */
	private TransitionPainter painter = new TransitionPainter(8, 10);

	public DeterministicType() {
		super(ID, "Deterministic");
		painter.setFillColor(Color.lightGray);
	}
	
	@Override
	public DeterministicData createCompatiblePropertyData(TimedProperty tp) {
		if (tp == null)
			return null;
		// Only a point interval away from zero qualifies: [3,3] yields value 3, while [0,0] and
		// [2,5] both return null here.
		if (!tp.getEft().equals(ExtBigDecimal.ZERO) && tp.getEft().equals(tp.getLft())) {
			return new DeterministicData(getId(), tp.getEft());
		}
		return null;
	}

	@Override
	public IPropertyDataEditor<DeterministicData> createEditor() {
		return new DeterministicDataEditor();
	}

	@Override
	public DeterministicData createPropertyData() {
		return new DeterministicData(getId(), ExtBigDecimal.ONE);
	}

	@Override
	public void save(DeterministicData data, Element propertyElement) {
		propertyElement.setAttribute("value", data.getValue().toString());
		propertyElement.setAttribute("weight", data.getWeight());
		propertyElement.setAttribute("priority", Integer.toString(data.getPriority()));
	}

	@Override
	public void load(DeterministicData data, Element propertyElement) {
		data.setValue(ExtBigDecimal.valueOf(propertyElement.getAttribute("value"), ExtBigDecimal.ZERO));
		data.setWeight(propertyElement.getAttribute("weight"));
		// Priority is read through getIntAttribute with 0 as its default argument, while weight is
		// copied as the raw attribute string.
		data.setPriority(getIntAttribute(propertyElement, "priority", 0));
	}

	@Override
	public boolean paintComponent(DeterministicData data, Graphics2D g2, PNComponent component, double zoom) {
		painter.paint(g2, zoom, component.getWidth(), component.getHeight());
		return false;
	}
}
