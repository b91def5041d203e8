/*
 * Contract for the editor selection. It covers queries, mutators, a begin/end pair that wraps
 * batched changes, and listener registration. The default implementation fires a single event at
 * endSelectionBlock.
 */
package org.zalrerix.oris.pneditor.components.pn;

import java.util.Collection;

public interface IPNEditorSelectionModel {
    public int getSelectedComponentCount();
    public Collection<PNComponent> getSelectedComponents();

    public void clearSelection();
    public void beginSelectionBlock();
    public void addSelectedComponent(PNComponent component);
    public void setSelectedComponent(PNComponent component);
    public void removeSelectedComponent(PNComponent component);
    public void endSelectionBlock();

    public void addSelectionListener(IPNEditorSelectionListener listener);
    public void removeSelectionListener(IPNEditorSelectionListener listener);
}
