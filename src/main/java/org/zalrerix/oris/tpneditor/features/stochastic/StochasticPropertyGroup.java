/*
 * Eager singleton that names the group under which StochasticProperty is listed, returned by
 * StochasticProperty.getPropertyGroup.
 */
package org.zalrerix.oris.tpneditor.features.stochastic;

import org.zalrerix.oris.pneditor.model.IPropertyGroup;

public class StochasticPropertyGroup implements IPropertyGroup {
	private static StochasticPropertyGroup instance = new StochasticPropertyGroup(); 
	public static StochasticPropertyGroup getInstance() {
		return instance;
	}
	
	private StochasticPropertyGroup() {
		;
	}
	
	@Override
	public String getName() {
		return "Stochastic properties";
	}

}
