/*
 * Keeps selection listeners and a block flag that subclasses check to hold back notification.
 * endSelectionBlock clears the flag and always fires once, so a batch of changes made between
 * begin and end produces one event. Blocks do not nest: the first end closes the block.
 */
package org.zalrerix.oris.pneditor.components.pn;

import javax.swing.event.EventListenerList;

public abstract class AbstractPNEditorSelectionModel implements IPNEditorSelectionModel {
    private EventListenerList listenerList = new EventListenerList();
    private boolean selectionBlock = false;

    public void addSelectionListener(IPNEditorSelectionListener listener) {
        listenerList.add(IPNEditorSelectionListener.class, listener);
    }

    public void removeSelectionListener(IPNEditorSelectionListener listener) {
        listenerList.remove(IPNEditorSelectionListener.class, listener);
    }

    public void fireSelectionChanged() {
        Object[] listeners = listenerList.getListenerList();

        PNEditorSelectionEvent e = null;
        // EventListenerList stores type and listener in pairs. Walking it from the end notifies
        // the most recently added listener first. One event object is created lazily and shared by
        // every listener.
        for (int i = listeners.length - 2; i >= 0; i-= 2) {
            if (listeners[i] == IPNEditorSelectionListener.class) {
                if (e == null) e = new PNEditorSelectionEvent(this);
                ((IPNEditorSelectionListener)listeners[i + 1]).selectionChanged(e);
            }
        }
    }

    public void beginSelectionBlock() {
        selectionBlock = true;
    }

    public void endSelectionBlock() {
        selectionBlock = false;
        fireSelectionChanged();
    }

    protected boolean isSelectionBlock() {
        return selectionBlock;
    }


}
