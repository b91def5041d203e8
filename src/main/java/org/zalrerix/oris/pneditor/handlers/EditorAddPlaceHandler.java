/*
 * Defines the place tool for the inherited add-node behaviour: it creates a Place, attaches a name
 * property and a marking property to it within the given history composite, and supplies the
 * element name and the help text.
 */
package org.zalrerix.oris.pneditor.handlers;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;

import org.zalrerix.oris.pneditor.model.PNNode;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.properties.def.MarkingProperty;
import org.zalrerix.oris.pneditor.properties.def.NameProperty;

public class EditorAddPlaceHandler extends AbstractEditorAddNodeHandler {

    @Override
    protected PNNode createElement() {
        return new Place();
    }

    @Override
    protected void configureNode(PNNode node, HistoryComposite hc) {
        NameProperty nameProperty = new NameProperty();
        // Names the place "p" followed by the number that getMaxNumberNamePostfix returns for that
        // prefix.
        nameProperty.setName("p" + getDocument().getMaxNumberNamePostfix("p"));
        // The label starts 22 units to the left of the node's location and 22 units below it.
        nameProperty.setInitialPosition(node.getX() - 22, node.getY() + 22);
        getDocument().addProperty(nameProperty, node, hc);
        MarkingProperty markingProperty = new MarkingProperty(); 
        getDocument().addProperty(markingProperty, node, hc);
    }
    
    @Override
    protected String getElementName() {
        return "place";
    }

    @Override
    protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
        c.addDescription("add", "Click to add a place");
    }
    
}
