/*
 * Describes the exponential distribution type. It turns a zero-to-infinity interval into
 * exponential data, persists lambda as a raw string attribute, and draws the transition with a
 * white-filled painter.
 */
package org.zalrerix.oris.tpneditor.features.stochastic.types;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import java.awt.Color;
import java.awt.Graphics2D;

import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.TransitionPainter;
import org.zalrerix.oris.tpneditor.features.stochastic.AbstractPropertyType;
import org.zalrerix.oris.tpneditor.features.stochastic.IPropertyDataEditor;
import org.zalrerix.oris.tpneditor.features.stochastic.data.ExponentialData;
import org.zalrerix.oris.tpneditor.features.stochastic.editors.ExponentialDataEditor;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.w3c.dom.Element;

@Install
public class ExponentialType extends AbstractPropertyType<ExponentialData> {

	public static final String ID = "3.type.exponential";
	/**
	 * Shared across all paint calls for this type; the constructor sets its fill color before
	 * first use.
	 */
	private TransitionPainter painter = new TransitionPainter(8, 10);

	public ExponentialType() {
		super(ID, "Exponential");
		painter.setFillColor(Color.white);
	}

	@Override
	public ExponentialData createCompatiblePropertyData(TimedProperty tp) {
		if (tp == null)
			return null;
		// Only [0, INF] qualifies, the same test ErlangType uses, so both types can accept the
		// same timed property.
		if (tp.getEft().equals(ExtBigDecimal.ZERO) && tp.getLft().isInfinity()) {
			return new ExponentialData(getId());
		}
		return null;
	}

	@Override
	public IPropertyDataEditor<ExponentialData> createEditor() {
		return new ExponentialDataEditor();
	}

	@Override
	public ExponentialData createPropertyData() {
		return new ExponentialData(getId());
	}

	@Override
	public void save(ExponentialData data, Element propertyElement) {
		// Lambda is stored and restored as text, unlike ErlangType, which converts its lambda
		// through ExtBigDecimal.
		propertyElement.setAttribute("lambda", data.getLambda());
	}

	@Override
	public void load(ExponentialData data, Element propertyElement) {
		data.setLambda(propertyElement.getAttribute("lambda"));
	}

	@Override
	public boolean paintComponent(ExponentialData data, Graphics2D g2, PNComponent component, double zoom) {
		painter.paint(g2, zoom, component.getWidth(), component.getHeight());
		// Painting ignores the data and draws the same shape for every exponential transition.
		return false;
	}
}
