/*
 * Fills in the inherited click-and-drag connector creation so that it produces inhibitor arcs:
 * each call to createComponent wraps a new InhibitorArc model in a new component, and the history
 * label and help text name it.
 */
package org.zalrerix.oris.pneditor.handlers;

import org.zalrerix.oris.pneditor.components.pn.InhibitorArcComponent;
import org.zalrerix.oris.pneditor.components.pn.PNConnectorComponent;
import org.zalrerix.oris.pneditor.model.InhibitorArc;

public class ComponentAddInhibitorArcHandler extends AbstractAddConnectorHandler {

    @Override
    protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
        c.addDescription("add", "Click and drag to create an inhibitor arc");
    }

    @Override
    protected PNConnectorComponent createComponent() {
        return new InhibitorArcComponent(new InhibitorArc());
    }

    @Override
    protected String getHistoryName() {
        return "Inhibitor arc added";
    }

}
