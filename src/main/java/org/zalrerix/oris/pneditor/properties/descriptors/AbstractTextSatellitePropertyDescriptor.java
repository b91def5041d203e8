/*
 * Attaches a movable text satellite to each property of this kind and persists its position.
 * installModel creates the satellite and places it at the loaded position or below the entity. It
 * then registers the satellite with the document and, when a history composite is given, records
 * an undo step; uninstallModel reverses these steps. load only stores the saved coordinates as an
 * initial position that installModel reads, so a saved position takes effect only if load has run
 * before installModel.
 */
package org.zalrerix.oris.pneditor.properties.descriptors;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.TextSatellite;
import org.zalrerix.oris.pneditor.properties.def.AbstractTextSatelliteProperty;
import org.w3c.dom.Element;

public abstract class AbstractTextSatellitePropertyDescriptor<E extends AbstractTextSatelliteProperty> extends AbstractPropertyDescriptor<E> {

    /**
     * Vertical offset added to the entity's y when no saved position exists: an entity at (100,
     * 50) gets its satellite at (100, 80).
     */
    public static final int DEFAULT_SATELLITE_GAP = 30;

    public AbstractTextSatellitePropertyDescriptor(String id, Class<E> propertyClass) {
        super(id, propertyClass);
    }

    @Override
    public void installModel(E property, PNEntity entity, PNEditorDocument document, IHistoryComposite hc) {
        TextSatellite satellite = new TextSatellite();
        // Both coordinates must be present; if only one was loaded, the satellite falls back to
        // the default placement below the entity.
        if (property.getInitialX() != null && property.getInitialY() != null) {
            satellite.setLocation(property.getInitialX(), property.getInitialY());
        } else {
            satellite.setLocation(entity.getX(), entity.getY() + DEFAULT_SATELLITE_GAP);
        }
        property.setSatellite(satellite);
        // hc is passed on to the document, while the command added below restores only the
        // property's link to the satellite.
        document.addSatellite(satellite, entity, hc);
        // With a null hc the change is applied without any undo entry.
        if (hc != null) {
            hc.addCommand(new IHistoryCommand() {

                @Override
                public void undo() throws HistoryException {
                    // The same captured satellite instance is cleared here and restored by redo,
                    // so repeated undo and redo reuse one object.
                    property.setSatellite(null);
                }

                @Override
                public void redo() throws HistoryException {
                    property.setSatellite(satellite);
                }

                @Override
                public String getHistoryName() {
                    return "Satellite added";
                }
            });
        }
    }

    @Override
    public void uninstallModel(E property, PNEntity entity, PNEditorDocument document, IHistoryComposite hc) {
        // The satellite is captured before the link is cleared so that the undo command can put
        // the same instance back.
        TextSatellite satellite = property.getSatellite();
        document.removeSatellite(satellite, hc);
        property.setSatellite(null);
        if (hc != null) {
            hc.addCommand(new IHistoryCommand() {

                @Override
                public void undo() throws HistoryException {
                    property.setSatellite(satellite);
                }

                @Override
                public void redo() throws HistoryException {
                    property.setSatellite(null);
                }

                @Override
                public String getHistoryName() {
                    return "Satellite removed";
                }
            });
        }
    }

    @Override
    public boolean save(E property, Element propertyElement) {
        // The satellite's current coordinates are written, not the initial ones, so moves made
        // after loading are kept on the next save.
        propertyElement.setAttribute("satellite-x", Integer.toString(property.getSatellite().getX()));
        propertyElement.setAttribute("satellite-y", Integer.toString(property.getSatellite().getY()));
        return true;
    }

    @Override
    public void load(E property, Element propertyElement) {
        // A null default leaves a missing or unparsable coordinate null, which makes installModel
        // use the default placement.
        property.setInitialPosition(getIntAttribute(propertyElement, "satellite-x", null),
                getIntAttribute(propertyElement, "satellite-y", null));

    }
}
