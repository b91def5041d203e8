/*
 * Ties StochasticProperty into the editor. It supplies the editor panel and saves and loads the
 * property through the data type looked up by id in the cache. It also adds a renderer that lets
 * that type paint on the transition.
 */
package org.zalrerix.oris.tpneditor.features.stochastic;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.widgets.JPopupMenu;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.util.Collection;

import javax.inject.Inject;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.components.pn.IPNComponentRenderer;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.TransitionComponent;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.properties.IPropertyEditor;
import org.zalrerix.oris.pneditor.properties.descriptors.AbstractTextSatellitePropertyDescriptor;
import org.w3c.dom.Element;

@Install
public class StochasticPropertyDescriptor extends AbstractTextSatellitePropertyDescriptor<StochasticProperty> {
    @Inject
    private PropertyDataTypeCache cache;

    public StochasticPropertyDescriptor() {
        super(StochasticProperty.PROPERTY_ID, StochasticProperty.class);
    }

    @Override
    public void uninstallModel(StochasticProperty sp, PNEntity entity, PNEditorDocument document, IHistoryComposite hc) {
        super.uninstallModel(sp, entity, document, hc);
    }

    @Override
    public IPropertyEditor<StochasticProperty> createEditor(PNEditorDocument document) {
        return new StochasticPropertyEditor(cache);
    }

    @Override
    public boolean save(StochasticProperty property, Element propertyElement) {
        super.save(property, propertyElement);

        // The type id is written first so that load can pick the type before reading anything
        // else. The type then adds its own attributes to the same element.
        propertyElement.setAttribute("property-data-type", property.getPropertyData().getPropertyTypeId());
        IPropertyDataType<IPropertyData> type = cache.getPropertyType(property.getPropertyData().getPropertyTypeId());
        type.save(property.getPropertyData(), propertyElement);

        return true;
    }

    @Override
    public void load(StochasticProperty property, Element propertyElement) {
        super.load(property, propertyElement);

        // Default data of the saved type is attached to the property before type.load fills it in.
        // An id that is not in the cache gives a null type.
        String id = propertyElement.getAttribute("property-data-type");
        IPropertyDataType<IPropertyData> type = cache.getPropertyType(id);
        IPropertyData data = type.createPropertyData();
        property.setPropertyData(data);

        type.load(data, propertyElement);
    }

    @Override
    public void installUI(final StochasticProperty property, PNComponent component) {
        component.addRenderer(new IPNComponentRenderer() {
            @Override
            public boolean paintComponent(Graphics2D g2, PNComponent component, double zoom) {
                // The type is looked up on every paint, so the renderer follows data replaced by
                // the editor or by undo.
                IPropertyDataType<IPropertyData> type = cache.getPropertyType(property.getPropertyData().getPropertyTypeId());
				AffineTransform oldTransform = g2.getTransform();
				// The renderer draws with a copy of the current transform combined with the
				// transition's rotation, so data types draw in the rotated frame. The old
				// transform is restored afterwards so that later renderers are not affected.
				AffineTransform newTransform = (AffineTransform) oldTransform.clone();
				newTransform.concatenate(((TransitionComponent) component).getRotationTransform());
				g2.setTransform(newTransform);
                boolean ret = type.paintComponent(property.getPropertyData(), g2, component, zoom);
				g2.setTransform(oldTransform);
				return ret;
            }
        }, false);
    }

    @Override
    public void populateContextMenu(JPopupMenu menu, PNEditorDocument document, Collection<StochasticProperty> properties) {

    }
}
