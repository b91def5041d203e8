/*
 * Gives the editor framework an editor for timed properties and stores their bounds as XML
 * attributes. On save, the superclass data is written first, then eft and lft. Load reads them
 * back in that order and rebuilds the interval in one step.
 */
package org.zalrerix.oris.tpneditor.features.timed;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.properties.IPropertyEditor;
import org.zalrerix.oris.pneditor.properties.descriptors.AbstractTextSatellitePropertyDescriptor;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.TimeInterval;
import org.w3c.dom.Element;

@Install
public class TimedPropertyDescriptor extends AbstractTextSatellitePropertyDescriptor<TimedProperty> {

    public TimedPropertyDescriptor() {
        super(TimedProperty.PROPERTY_ID, TimedProperty.class);
    }

    @Override
    public IPropertyEditor<TimedProperty> createEditor(PNEditorDocument doc) {
        return new TimedPropertyEditor();
    }

    @Override
    public boolean save(TimedProperty property, Element propertyElement) {
        super.save(property, propertyElement);
        propertyElement.setAttribute("eft", property.getEft().toString());
        // An infinite lft is written as the token "INF" instead of its toString form, so load can
        // find it with a plain string compare.
        propertyElement.setAttribute("lft", property.getLft().isInfinity() ? "INF" : property.getLft().toString());
        return true;
    }

    @Override
    public void load(TimedProperty property, Element propertyElement) {
        super.load(property, propertyElement);
        // ExtBigDecimal.ZERO is given as the second argument, the fallback for this attribute's
        // text.
        ExtBigDecimal eft = ExtBigDecimal.valueOf(propertyElement.getAttribute("eft"), ExtBigDecimal.ZERO);
        String lftTxt = propertyElement.getAttribute("lft");
        // The "INF" token is tested before any parsing, matching what save writes for an infinite
        // lft.
        ExtBigDecimal lft = "INF".equals(lftTxt) ? ExtBigDecimal.INFINITY : ExtBigDecimal.valueOf(lftTxt, ExtBigDecimal.ZERO);
        // Setting both bounds as one new interval updates the satellite text once, not once per
        // bound.
        property.setTimeInterval(new TimeInterval(eft, lft));
    }
}
