/*
 * Describes the enabling-function property, a free-text value. It is edited with a string editor
 * labelled "Enabling function:" and drawn on the component by an EnablingFunctionRenderer. The
 * text is persisted in the "enabling-function" attribute of the property element.
 */
package org.zalrerix.oris.pneditor.properties.descriptors;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.properties.IPropertyEditor;
import org.zalrerix.oris.pneditor.properties.def.EnablingFunctionProperty;
import org.zalrerix.oris.pneditor.properties.editors.StringPropertyEditor;
import org.zalrerix.oris.pneditor.properties.renderers.EnablingFunctionRenderer;
import org.w3c.dom.Element;

@Install
public class EnablingFunctionPropertyDescriptor extends AbstractPropertyDescriptor<EnablingFunctionProperty> {

    public EnablingFunctionPropertyDescriptor() {
        super("10.default.enablingFunction", EnablingFunctionProperty.class);
    }

    @Override
    public IPropertyEditor<EnablingFunctionProperty> createEditor(PNEditorDocument document) {
        return new StringPropertyEditor<>("Enabling function:", true, EnablingFunctionProperty.class);
    }

    @Override
    public void installUI(EnablingFunctionProperty property, PNComponent component) {
        component.addRenderer(new EnablingFunctionRenderer(), true);
    }

    @Override
    public boolean save(EnablingFunctionProperty property, Element propertyElement) {
        // super.save writes nothing and its false result is ignored; this override reports success
        // after writing the text.
        super.save(property, propertyElement);
        propertyElement.setAttribute("enabling-function", property.getText());
        return true;
    }

    @Override
    public void load(EnablingFunctionProperty property, Element propertyElement) {
        super.load(property, propertyElement);
        // A DOM element without the attribute returns an empty string rather than null, so the
        // text is never set to null here.
        property.setText(propertyElement.getAttribute("enabling-function"));
    }
}
