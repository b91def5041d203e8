package org.zalrerix.oris.pneditor.properties.def;

/**
 * Interface for setting text to be shown near a component by a satellite text provider called 
 * from a specific property type.
 * 
 */
public interface ISatelliteTextProvider {
	/**
	 * Called on every updateSatelliteText, so the result should reflect the property's current
	 * state.
	 */
	String getSatelliteText(AbstractTextSatelliteProperty property);
}
