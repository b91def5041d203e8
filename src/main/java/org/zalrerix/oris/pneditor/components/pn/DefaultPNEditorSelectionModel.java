/*
 * Keeps the selected components in a hash set, so selecting one twice leaves a single entry. Each
 * mutator fires a change event unless a selection block is open, in which case endSelectionBlock
 * fires once afterwards.
 */
package org.zalrerix.oris.pneditor.components.pn;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DefaultPNEditorSelectionModel extends AbstractPNEditorSelectionModel {
    private Set<PNComponent> selectedComponents= new HashSet<PNComponent>();

    public int getSelectedComponentCount() {
        return selectedComponents.size();
    }

    public void addSelectedComponent(PNComponent component) {
        // The event fires even when the set does not change, for example when adding an already
        // selected component.
        selectedComponents.add(component);
        if (!isSelectionBlock()) {
            fireSelectionChanged();
        }
    }

    public void setSelectedComponent(PNComponent component) {
        selectedComponents.clear();
        selectedComponents.add(component);
        if (!isSelectionBlock()) {
            fireSelectionChanged();
        }
    }

    public void removeSelectedComponent(PNComponent component) {
        selectedComponents.remove(component);
        if (!isSelectionBlock()) {
            fireSelectionChanged();
        }
    }

    public void clearSelection() {
        selectedComponents.clear();
        if (!isSelectionBlock()) {
            fireSelectionChanged();
        }
    }

    public Collection<PNComponent> getSelectedComponents() {
        // Returns a read-only live view, not a copy: it reflects later changes. Iterating it while
        // the selection changes can throw ConcurrentModificationException.
        return Collections.unmodifiableSet(selectedComponents);
    }

}
