/*
 * Supplies no-op defaults for every property descriptor hook, so subclasses override only what
 * they need: model install and uninstall, UI install, editor creation, XML save and load, and the
 * context menu. createProperty builds each property by reflection from the class given to the
 * constructor, and that class is stored together with the id. getIntAttribute gives load overrides
 * a tolerant way to parse integers that falls back to a caller-chosen default.
 */
package org.zalrerix.oris.pneditor.properties.descriptors;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.widgets.JPopupMenu;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.model.AbstractProperty;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.properties.IPropertyDescriptor;
import org.zalrerix.oris.pneditor.properties.IPropertyEditor;
import org.w3c.dom.Element;

public abstract class AbstractPropertyDescriptor<E extends AbstractProperty> implements IPropertyDescriptor<E> {
    private String id;
    private Class<E> propertyClass;

    public AbstractPropertyDescriptor(String id, Class<E> propertyClass) {
        this.id = id;
        this.propertyClass = propertyClass;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public E createProperty(PNEntity entity) {
        try {
            // The property class must declare a no-argument constructor that reflection can call;
            // the entity argument is not used by this default.
            return propertyClass.getDeclaredConstructor().newInstance();
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException
                | NoSuchMethodException | SecurityException e) {
            // Every reflective failure is rethrown unchecked, so a property class without a usable
            // constructor fails when the property is created instead of yielding null.
            throw new IllegalStateException(e);
        }

    }

    @Override
    public void installModel(E property, PNEntity entity, PNEditorDocument document, IHistoryComposite hc) {
        // nothing to do
    }

    @Override
    public void uninstallModel(E property, PNEntity entity, PNEditorDocument document, IHistoryComposite hc) {
        // nothing to do
    }

    @Override
    public void installUI(E property, PNComponent component) {
        // nothing to do
    }

    @Override
    public IPropertyEditor<E> createEditor(PNEditorDocument document) {
        // The default offers no editor; descriptors that want one override this.
        return null;
    }

    @Override
    public boolean save(E property, Element propertyElement) {
        // Nothing is written here, hence false; the subclass overrides call this first, ignore its
        // result and return true after writing their own attributes.
        return false;
    }

    @Override
    public void load(E property, Element propertyElement) {
    }

    protected static Integer getIntAttribute(Element element, String attributeName, Integer defaultValue) {
        try {
            // A missing attribute or non-numeric text makes parseInt throw, so the default is
            // returned: "12" gives 12, "abc" gives defaultValue, which may itself be null.
            return Integer.parseInt(element.getAttribute(attributeName));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    @Override
    public void populateContextMenu(JPopupMenu menu, PNEditorDocument document, Collection<E> properties) {
        // nothing to do
    }
}
