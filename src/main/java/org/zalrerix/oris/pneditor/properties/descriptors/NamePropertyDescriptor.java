/*
 * Describes the name property, which inherits text-satellite placement and persistence and adds
 * the name itself. Its string editor uses a validator that rejects empty names and names already
 * used in the document. The name is stored in the "name" attribute next to the satellite
 * coordinates written by the parent class.
 */
package org.zalrerix.oris.pneditor.properties.descriptors;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.properties.IPropertyEditor;
import org.zalrerix.oris.pneditor.properties.IPropertyEditorValidator;
import org.zalrerix.oris.pneditor.properties.def.NameProperty;
import org.zalrerix.oris.pneditor.properties.editors.StringPropertyEditor;
import org.w3c.dom.Element;

@Install
public class NamePropertyDescriptor extends AbstractTextSatellitePropertyDescriptor<NameProperty> {

    public NamePropertyDescriptor() {
        super("0.default.name", NameProperty.class);
    }

    @Override
    public IPropertyEditor<NameProperty> createEditor(final PNEditorDocument document) {
        final StringPropertyEditor<NameProperty> propertyEditor = new StringPropertyEditor<>("Name:", false,
                NameProperty.class);
        // The validator returns an error message for an invalid value and null for a valid one.
        propertyEditor.setValidator(new IPropertyEditorValidator<String>() {

            @Override
            public String getErrorMessage(String value) {
                // Null or empty input is rejected before any lookup in the document.
                if (value == null || value.isEmpty()) {
                    return "Insert a name";
                } else if (!value.equals(propertyEditor.getStartEditValue())
                        && document.isNameUsed(value)) {
                    // A name equal to the value the edit started with passes without consulting
                    // isNameUsed: leaving "p1" unchanged is accepted, renaming to another name the
                    // document reports as used is rejected.
                    return "Duplicate name";

                }
                return null;
            }
        });
        return propertyEditor;
    }

    @Override
    public boolean save(NameProperty property, Element propertyElement) {
        // super.save writes satellite-x and satellite-y, so the element carries both the position
        // and the name.
        super.save(property, propertyElement);
        propertyElement.setAttribute("name", property.getName());
        return true;
    }

    @Override
    public void load(NameProperty property, Element propertyElement) {
        super.load(property, propertyElement);
        // super.load runs first and stores the satellite's initial position before the name is
        // set.
        property.setName(propertyElement.getAttribute("name"));
    }
}
