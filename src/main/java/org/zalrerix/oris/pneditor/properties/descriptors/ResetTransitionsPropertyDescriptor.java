/*
 * Describes the reset-transitions property, a free-text value. It is edited with a string editor
 * labelled "Reset transitions:" and drawn on the component by a ResetTransitionsRenderer. The text
 * is persisted in the "reset-transitions" attribute of the property element.
 */
package org.zalrerix.oris.pneditor.properties.descriptors;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.properties.IPropertyEditor;
import org.zalrerix.oris.pneditor.properties.def.ResetTransitionsProperty;
import org.zalrerix.oris.pneditor.properties.editors.StringPropertyEditor;
import org.zalrerix.oris.pneditor.properties.renderers.ResetTransitionsRenderer;
import org.w3c.dom.Element;

@Install
public class ResetTransitionsPropertyDescriptor extends AbstractPropertyDescriptor<ResetTransitionsProperty> {

    public ResetTransitionsPropertyDescriptor() {
        super("12.default.resetTransitions", ResetTransitionsProperty.class);
    }

    @Override
    public IPropertyEditor<ResetTransitionsProperty> createEditor(PNEditorDocument document) {
        return new StringPropertyEditor<>("Reset transitions:", true, ResetTransitionsProperty.class);
    }

    @Override
    public void installUI(ResetTransitionsProperty property, PNComponent component) {
        component.addRenderer(new ResetTransitionsRenderer(), true);
    }

    @Override
    public boolean save(ResetTransitionsProperty property, Element propertyElement) {
        // super.save writes nothing and its false result is ignored; this override reports success
        // after writing the text.
        super.save(property, propertyElement);
        propertyElement.setAttribute("reset-transitions", property.getText());
        return true;
    }

    @Override
    public void load(ResetTransitionsProperty property, Element propertyElement) {
        super.load(property, propertyElement);
        // A DOM element without the attribute returns an empty string rather than null, so the
        // text is never set to null here.
        property.setText(propertyElement.getAttribute("reset-transitions"));
    }
}
