package org.zalrerix.oris.tpneditor.features.stochastic;

import java.awt.Graphics2D;

import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.w3c.dom.Element;

/**
 * Base for data types: keeps the id the cache is keyed by and the name shown to the user. Creating,
 * editing, saving and loading the data are left to the subclasses.
 */
public abstract class AbstractPropertyType<E extends IPropertyData> implements IPropertyDataType<E> {

	private String id;
	private String name;

	public AbstractPropertyType(String id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Draws nothing and returns false, so the transition keeps its default look. Types with their
	 * own look override it.
	 */
	@Override
	public boolean paintComponent(E propertyData, Graphics2D g2, PNComponent component, double zoom) {
		return false;
	}

	/**
	 * The type combo box of StochasticPropertyEditor shows the type objects themselves, so this
	 * gives their label.
	 */
	@Override
	public String toString() {
		return name;
	}

	/**
	 * Parses an integer attribute, giving defaultValue when it is absent, non-numeric or outside int
	 * range.
	 */
	protected static int getIntAttribute(Element element, String attributeName, int defaultValue) {
		try {
			return Integer.parseInt(element.getAttribute(attributeName));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
