package org.zalrerix.oris.pneditor.properties.def;

import org.zalrerix.oris.pneditor.model.IProperty;

/**
 * Interface for models that contain a text label, if possible shown directly on the model element,
 * which can be edited by the user through a properties panel.
 * 
 */
public interface IStringProperty extends IProperty {

	/**
	 * May return null when no text has been set, as the implementations here do.
	 */
	String getText();

	void setText(String text);
}
