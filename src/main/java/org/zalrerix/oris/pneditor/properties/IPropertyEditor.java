package org.zalrerix.oris.pneditor.properties;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import java.awt.Component;
import java.util.Collection;

import org.zalrerix.oris.pneditor.components.IPropertyValidationCallback;
import org.zalrerix.oris.pneditor.model.IProperty;

/**
 * Interface of an editor panel to show and allow modification for properties.
 * 
 */
public interface IPropertyEditor<E extends IProperty> {
	/**
	 * The label to be used for this property panel.
	 * @return A string.
	 */
	String getLabel();

	/**
	 * Routine that returns the <code>Component</code> that will contain the GUI
	 * for the panel associated to the given properties.
	 * @param properties
	 * 			the list of properties for which an editor needs to be created
	 * @param callback
	 * 			the callback that needs to be invoked when the editor is done with 
	 * 			updating its properties	
	 * @return The GUI to be shown for the properties panel.
	 */
	Component getEditorComponent(Collection<E> properties, IPropertyValidationCallback callback);


	/**
	 * Applies the values currently held by the editor to every given property. Changes go through
	 * the given history composite, so the editor should not modify the properties in any other
	 * way.
	 */
	void updateProperties(Collection<E> properties, IHistoryComposite composite);
}
