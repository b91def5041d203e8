package org.zalrerix.oris.pneditor.properties.def;

import org.zalrerix.oris.pneditor.model.IProperty;

/**
 * Interface for properties that contain an integer value,
 * which can be edited by the user through a properties panel.
 * 
 */
public interface IIntegerProperty extends IProperty {

	/**
	 * The value shown and edited in the properties panel. No range is imposed here.
	 */
	int getValue();

	void setValue(int value);
}
