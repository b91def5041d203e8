/*
 * Holds a transition's marking-update expression as unparsed text in the default property group
 * and converts it into the engine's PndMarkingUpdateProperty.
 */
package org.zalrerix.oris.pneditor.properties.def;

import org.zalrerix.oris.engine.pndef.IPNProperty;
import org.zalrerix.oris.engine.pndef.properties.PndMarkingUpdateProperty;
import org.zalrerix.oris.pneditor.model.AbstractProperty;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.IPropertyGroup;

/**
 * Property holding the marking update expression of a transition,
 * which can be edited by the user through a properties panel.
 * 
 */
public class MarkingUpdateProperty extends AbstractProperty implements IStringProperty {
	public static final String PROPERTY_ID = "11.default.markingUpdate";

	/**
	 * Null until setText runs; the text is stored without checks.
	 */
	private String expression;

	public MarkingUpdateProperty() {
		super(PROPERTY_ID);			
	}

	@Override
	public IPropertyGroup getPropertyGroup() {
		return DefaultPropertyGroup.getInstance();
	}

	@Override
	public String getPropertyName() {
		return "marking update";
	}

	@Override
	public String getText() {
		return this.expression;
	}

	@Override
	public void setText(String text) {
		this.expression = text;
	}

	@Override
	public IPNProperty convertToPNProperty() {
		// A null expression is handed to the engine property unchanged.
		return new PndMarkingUpdateProperty(expression);
	}

	@Override
	public String getPropertyInfo() {

		// An unset expression reads as an empty string rather than null.
		return (expression != null)? expression : "";
	}

	@Override
	public IProperty getCopy() {
		MarkingUpdateProperty p = new MarkingUpdateProperty();
		// Copying the current id keeps any id set through setId instead of resetting it to
		// PROPERTY_ID.
		p.setId(getId());
		p.setText(getText());
		return p;
	}
}
