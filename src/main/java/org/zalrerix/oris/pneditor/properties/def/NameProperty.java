/*
 * Holds an element's name and shows it in bold in a text satellite: each setText or setName
 * refreshes the satellite through the provider, which by default reads the name field. The name
 * stays in the editor model only, as conversion to an engine property yields null.
 */
package org.zalrerix.oris.pneditor.properties.def;

import org.zalrerix.oris.engine.pndef.IPNProperty;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.IPropertyGroup;

public class NameProperty extends AbstractTextSatelliteProperty implements IStringProperty {

	public static final String PROPERTY_ID = "0.default.name";
	private String name;

	public NameProperty() {
		super(PROPERTY_ID);
		// Set after the super constructor, while no satellite exists yet; setSatellite applies it
		// later.
		setBold(true);
	}

	@Override
	public String getText() {
		return this.name;
	}

	public String getName() {
		return this.getText();
	}

	public void setName(String name) {
		this.setText(name);
	}

	@Override
	public void setText(String text) {
		this.name = text;
		updateSatelliteText();
	}

	@Override
	public IPropertyGroup getPropertyGroup() {
		return DefaultPropertyGroup.getInstance();
	}
	@Override
	public String getPropertyName() {
		return "name";
	}

	@Override
	protected ISatelliteTextProvider getDefaultSatelliteTextProvider() {
		// The cast means this provider works only for NameProperty arguments; any other property
		// makes it throw ClassCastException.
		return new ISatelliteTextProvider() {

			@Override
			public String getSatelliteText(AbstractTextSatelliteProperty property) {
				// Reads the argument's name, so a provider handed to another NameProperty returns
				// that property's name.
				return ((NameProperty) property).name;
			}
		};
	}
	@Override
	public IPNProperty convertToPNProperty() {
		return null;
	}



	@Override
	public String getPropertyInfo() {

		// Unlike the expression properties, this returns null when no name is set.
		return getName();
	}

	@Override
	public IProperty getCopy() {
		NameProperty p = new NameProperty();
		p.setId(getId());
		p.setInitialPosition(getInitialX(), getInitialY());
		p.setBold(isBold());
		// The copy has no satellite of its own yet; the provider reads the copy's name.
		p.setSatelliteTextProvider(getSatelliteTextProvider());
		p.setName(getName());
		return p;
	}
}
