/*
 * Adds plain transitions through the inherited transition tool and changes only its help text.
 */
package org.zalrerix.oris.pneditor.handlers;

public class EditorAddTransitionHandler extends AbstractEditorAddTransitionHandler {

    @Override
    protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
        c.addDescription("add", "Click to add a simple transition");
    }

}
