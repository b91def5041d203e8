/*
 * Describes the marking-update property, a free-text value. It is edited with a string editor
 * labelled "Marking update:" and drawn on the component by a MarkingUpdateRenderer. The text is
 * persisted in the "marking-update" attribute of the property element.
 */
package org.zalrerix.oris.pneditor.properties.descriptors;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.properties.IPropertyEditor;
import org.zalrerix.oris.pneditor.properties.def.MarkingUpdateProperty;
import org.zalrerix.oris.pneditor.properties.editors.StringPropertyEditor;
import org.zalrerix.oris.pneditor.properties.renderers.MarkingUpdateRenderer;
import org.w3c.dom.Element;

@Install
public class MarkingUpdatePropertyDescriptor extends AbstractPropertyDescriptor<MarkingUpdateProperty> {

    public MarkingUpdatePropertyDescriptor() {
        super("11.default.markingUpdate", MarkingUpdateProperty.class);
    }

    @Override
    public IPropertyEditor<MarkingUpdateProperty> createEditor(PNEditorDocument document) {
        return new StringPropertyEditor<>("Marking update:", true, MarkingUpdateProperty.class);
    }

    @Override
    public void installUI(MarkingUpdateProperty property, PNComponent component) {
        component.addRenderer(new MarkingUpdateRenderer(), true);
    }

    @Override
    public boolean save(MarkingUpdateProperty property, Element propertyElement) {
        // super.save writes nothing and its false result is ignored; this override reports success
        // after writing the text.
        super.save(property, propertyElement);
        propertyElement.setAttribute("marking-update", property.getText());
        return true;
    }

    @Override
    public void load(MarkingUpdateProperty property, Element propertyElement) {
        super.load(property, propertyElement);
        // A DOM element without the attribute returns an empty string rather than null, so the
        // text is never set to null here.
        property.setText(propertyElement.getAttribute("marking-update"));
    }
}
