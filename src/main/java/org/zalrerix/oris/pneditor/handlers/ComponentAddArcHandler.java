/*
 * Fills in the inherited click-and-drag connector creation so that it produces plain arcs: each
 * component wraps a new Arc model, and the history label and help text name the arc.
 */
package org.zalrerix.oris.pneditor.handlers;

import org.zalrerix.oris.pneditor.components.pn.ArcComponent;
import org.zalrerix.oris.pneditor.components.pn.PNConnectorComponent;
import org.zalrerix.oris.pneditor.model.Arc;

public class ComponentAddArcHandler extends AbstractAddConnectorHandler {

    @Override
    protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
        c.addDescription("add", "Click and drag to create an arc");
    }

    @Override
    protected PNConnectorComponent createComponent() {
        return new ArcComponent(new Arc());
    }

    @Override
    protected String getHistoryName() {
        return "Arc added";
    }

}
