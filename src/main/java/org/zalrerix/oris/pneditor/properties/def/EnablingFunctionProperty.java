/*
 * Holds a transition's enabling-function expression as plain text in the default property group
 * and turns it into the engine's PndEnablingFunctionProperty when converted.
 */
package org.zalrerix.oris.pneditor.properties.def;

import org.zalrerix.oris.engine.pndef.IPNProperty;
import org.zalrerix.oris.engine.pndef.properties.PndEnablingFunctionProperty;
import org.zalrerix.oris.pneditor.model.AbstractProperty;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.IPropertyGroup;

/**
 * Property holding the enabling function expression of a transition,
 * which can be edited by the user through a properties panel.
 * 
 */
public class EnablingFunctionProperty extends AbstractProperty implements IStringProperty {
	public static final String PROPERTY_ID = "10.default.enablingFunction";


	/**
	 * Null until setText is called; the text is stored without parsing or checks.
	 */
	private String expression;

	public EnablingFunctionProperty() {
		super(PROPERTY_ID);			
	}

	@Override
	public IPropertyGroup getPropertyGroup() {
		return DefaultPropertyGroup.getInstance();
	}

	@Override
	public String getPropertyName() {
		return "enabling function";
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
		// The expression is handed over as is, null included.
		return new PndEnablingFunctionProperty(expression);
	}

	@Override
	public String getPropertyInfo() {

		// A null expression is shown as an empty string.
		return (expression != null)? expression : "";
	}

	@Override
	public IProperty getCopy() {
		EnablingFunctionProperty p = new EnablingFunctionProperty();
		// The id is copied too, since it may differ from PROPERTY_ID after setId.
		p.setId(getId());
		p.setText(getText());
		return p;
	}
}
