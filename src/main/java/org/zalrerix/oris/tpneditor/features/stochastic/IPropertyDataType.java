/*
 * Describes one kind of property data, keyed by getId in PropertyDataTypeCache. It creates default
 * data or data built from a timed property, creates its editor, and paints on a transition. It
 * also saves and loads data on the property's XML element.
 */
package org.zalrerix.oris.tpneditor.features.stochastic;

import java.awt.Graphics2D;

import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;
import org.w3c.dom.Element;

public interface IPropertyDataType<E extends IPropertyData> {
	public String getId();
	public String getName();

	public E createPropertyData();
	/**
	 * StochasticFeature treats a null result as "cannot build from this timed property" and moves
	 * on to the next type.
	 */
	public E createCompatiblePropertyData(TimedProperty timedProperty);

	public IPropertyDataEditor<E> createEditor();
	
	public boolean paintComponent(E propertyData, Graphics2D g2, PNComponent component, double zoom);
	
	public void save(E propertyData, Element parent);
	public void load(E propertyData, Element parent);
}
