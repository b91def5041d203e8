/*
 * Transition property that wraps one IPropertyData. It shows the data's text as a satellite label
 * and converts the data to the engine's stochastic transition property. Because the data points
 * back here, every set re-links the data and refreshes the label.
 */
package org.zalrerix.oris.tpneditor.features.stochastic;

import org.zalrerix.oris.engine.pndef.IPNProperty;
import org.zalrerix.oris.engine.pndef.properties.IStochasticFunction;
import org.zalrerix.oris.engine.pndef.properties.PndStochasticTransitionProperty;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.IPropertyGroup;
import org.zalrerix.oris.pneditor.properties.def.AbstractTextSatelliteProperty;
import org.zalrerix.oris.pneditor.properties.def.ISatelliteTextProvider;

public class StochasticProperty extends AbstractTextSatelliteProperty {
	public static final String PROPERTY_ID = "transition.stochastic";

	private IPropertyData propertyData;
	
	public StochasticProperty() {
		super(PROPERTY_ID);
	}

	@Override
	public String getPropertyName() {
		return "Stochastic property";
	}

	@Override
	public IPropertyGroup getPropertyGroup() {
		return StochasticPropertyGroup.getInstance();
	}

	/**
	 * The data must not be null. It is linked back to this property before the label refresh, so
	 * it can reach its owner while producing text.
	 */
	public void setPropertyData(IPropertyData propertyData) {
		this.propertyData = propertyData;
        propertyData.setStochasticProperty(this);
        updateSatelliteText();
	}

	public IPropertyData getPropertyData() {
		return this.propertyData;
	}
	
	@Override
	protected ISatelliteTextProvider getDefaultSatelliteTextProvider() {
		return new ISatelliteTextProvider() {
			@Override
			public String getSatelliteText(AbstractTextSatelliteProperty property) {
				// No text until data has been set.
				return propertyData != null ? propertyData.getSatelliteText(StochasticProperty.this) : null;
			}
		};
	}

	@Override
	public IPNProperty convertToPNProperty() {
		// Data must have been set before conversion.
		IStochasticFunction function = propertyData.convertToStochasticFunction();
		
		return new PndStochasticTransitionProperty(function);
	}

	@Override
	public String getPropertyInfo() {
		return propertyData != null ? propertyData.getPropertyDataInfo() : "";
	}

	@Override
	public IProperty getCopy() {
		StochasticProperty copy = new StochasticProperty();
		copy.setId(this.getId());
		// The data copy is created with the new property as its owner, so the copy never shares
		// data with this one.
		copy.setPropertyData(this.getPropertyData().getCopy(copy));
		copy.getPropertyData().setStochasticProperty(copy);
		return copy;
	}
	
}
