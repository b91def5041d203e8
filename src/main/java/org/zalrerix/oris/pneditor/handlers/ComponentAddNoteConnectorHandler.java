/*
 * Fills in the inherited click-and-drag connector creation so that it produces note connectors:
 * each call to createComponent wraps a new NoteConnector model in a new component, and the history
 * label and help text name it.
 */
package org.zalrerix.oris.pneditor.handlers;

import org.zalrerix.oris.pneditor.components.pn.NoteConnectorComponent;
import org.zalrerix.oris.pneditor.components.pn.PNConnectorComponent;
import org.zalrerix.oris.pneditor.model.NoteConnector;

public class ComponentAddNoteConnectorHandler extends AbstractAddConnectorHandler {

    @Override
    protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
        c.addDescription("add", "Click and drag to create a note connector");
    }

    @Override
    protected PNConnectorComponent createComponent() {
        return new NoteConnectorComponent(new NoteConnector());
    }

    @Override
    protected String getHistoryName() {
        return "Note connector added";
    }

}
