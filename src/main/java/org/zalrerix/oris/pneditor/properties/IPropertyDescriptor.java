package org.zalrerix.oris.pneditor.properties;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.widgets.JPopupMenu;

import java.util.Collection;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.w3c.dom.Element;

/**
 * Interface of a property descriptor, that is, and object in charge of
 * managing properties of type E.
 *
 * @param <E> the type of the managed properties
 */
public interface IPropertyDescriptor<E extends IProperty> {

	/**
	 * @return The id of the property that this descriptor manages.
	 */
	String getId();

	/**
	 * Creates a new empty property managed by this descriptor.
	 *
	 * @param parent the entity to which this property can be added
	 * @return the new property
	 */
	E createProperty(PNEntity parent);

	/**
	 * Installs (attaches) a Property to its parent PNEntity.
	 * Note that if the property is not initially attached, then this method must 
	 * either initialize a property, i.e., set its bounds and so on, or delegate to the 
	 * PropertyFactory to do so.
	 * @param document
	 * 			the document containing the entity to which this property is being attached
	 */
	void installModel(E property, PNEntity parent, PNEditorDocument document, IHistoryComposite composite);


	/**
	 * Dettaches a property from its parent PNEntity.
	 * @param document
	 *			the document containing the entity from which this property is being removed
	 */
	void uninstallModel(E property, PNEntity parent, PNEditorDocument document, IHistoryComposite composite);

	/**
	 * Installs the GUI element to manage a property in its containing component.
	 */
	void installUI(E property, PNComponent component);

	/**
	 * Writes the property's state into the given DOM element. load reads it back, so the two must
	 * agree on the element's attributes and children.
	 */
	boolean save(E property, Element domProp);

	/**
	 * Fills an existing property instance from an element written by save, rather than creating a
	 * new one.
	 */
	void load(E property, Element domProp);

	/**
	 * Creates and returns a new IPropertyEditor managing properties of type E.
	 *
	 * @param source
	 * the document holding the properties the returned editor is going to edit
	 * @return The property editor.
	 */
	IPropertyEditor<E> createEditor(PNEditorDocument source);

	/**
	 * Populates the contextual menu for the component owning the specified properties.
	 *
	 * @param source
	 * 			the document containing the entity to which this property is being edited
	 */
	void populateContextMenu(JPopupMenu menu, PNEditorDocument source, Collection<E> properties);
}
