/*
 * Contract for one kind of stochastic data on a transition. The data renders its satellite text
 * and info string, converts itself to the engine's stochastic function, and seeds a timed
 * property. It also keeps a back-reference to the property that owns it.
 */
package org.zalrerix.oris.tpneditor.features.stochastic;

import org.zalrerix.oris.engine.pndef.properties.IStochasticFunction;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;

public interface IPropertyData {
    public String getPropertyTypeId();
    public String getSatelliteText(StochasticProperty sp);
    public void initializeTimedProperty(TimedProperty tp);
    public void initializeFromOther(IPropertyData pd);
    public IStochasticFunction convertToStochasticFunction();
    public String getPropertyDataInfo();

    public StochasticProperty getStochasticProperty();

    public void setStochasticProperty(StochasticProperty stochasticProperty);

    /**
     * Returns a copy owned by the given property copy, as StochasticProperty.getCopy uses it.
     */
    public IPropertyData getCopy(StochasticProperty propertyCopy);
}
