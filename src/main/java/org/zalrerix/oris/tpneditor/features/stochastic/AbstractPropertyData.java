/*
 * Base class for the property data kinds. It holds the type id that the cache and descriptor use
 * to find the matching IPropertyDataType. It also holds a back-reference to the owning
 * StochasticProperty, which StochasticProperty.setPropertyData fills in. Subclasses call
 * updateSatelliteText after a change so that the owner's label refreshes.
 */
package org.zalrerix.oris.tpneditor.features.stochastic;

public abstract class AbstractPropertyData implements IPropertyData {
    private String propertyTypeId;
    private StochasticProperty stochasticProperty;

    public AbstractPropertyData(String propertyTypeId) {
        this.propertyTypeId = propertyTypeId;
    }

    @Override
    public String getPropertyTypeId() {
        return propertyTypeId;
    }

    public void setPropertyTypeId(String propertyTypeId) {
        this.propertyTypeId = propertyTypeId;
    }

    @Override
    public void initializeFromOther(IPropertyData pd) {
        // By default nothing is taken from the other data. Subclasses that can reuse values from
        // another kind override this.
        ;
    }

    /**
     * Refreshes the owning property's satellite, if the data has an owner yet.
     */
    protected void updateSatelliteText() {
        if (stochasticProperty != null) {
            stochasticProperty.updateSatelliteText();
        }
    }

    @Override
    public StochasticProperty getStochasticProperty() {
        return this.stochasticProperty;
    }

    @Override
    public void setStochasticProperty(StochasticProperty stochasticProperty) {
        this.stochasticProperty = stochasticProperty;
    }
}
