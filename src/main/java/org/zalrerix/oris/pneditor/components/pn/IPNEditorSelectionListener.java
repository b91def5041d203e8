/*
 * Callback that receives an event whenever the editor selection changes.
 */
package org.zalrerix.oris.pneditor.components.pn;

import java.util.EventListener;

public interface IPNEditorSelectionListener extends EventListener {
    public void selectionChanged(PNEditorSelectionEvent e);
}
