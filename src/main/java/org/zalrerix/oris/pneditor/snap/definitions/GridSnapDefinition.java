/*
 * Snap option, off by default, that adds the grid strategies for both axes. Switching it on also
 * turns on the view's grid display.
 */
package org.zalrerix.oris.pneditor.snap.definitions;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.zalrerix.oris.pneditor.snap.ISnapDefinition;
import org.zalrerix.oris.pneditor.snap.SnapManager;
import org.zalrerix.oris.pneditor.snap.strategies.SnapToGridHorizontally;
import org.zalrerix.oris.pneditor.snap.strategies.SnapToGridVertically;
import org.zalrerix.oris.pneditor.views.PNEditorView;

public class GridSnapDefinition implements ISnapDefinition {
    @Override
    public void addStrategies(SnapManager manager) {
        manager.addStrategy(new SnapToGridHorizontally(), new SnapToGridVertically());
    }

    @Override
    public Icon getIcon() {
        return new ImageIcon(GridSnapDefinition.class.getResource("/images/grid-snap.png"));
    }

    @Override
    public String getName() {
        return "Align elements to grid";
    }

    @Override
    public boolean selected() {
        // Starts out disabled, so a new configuration leaves grid snapping off until the user
        // toggles it.
        return false;
    }

    @Override
    public void actionPerformed(PNEditorView view, boolean selected) {
        // Only switching on changes the view, so switching off leaves the grid visible.
        if(selected){
            view.setShowGrid(true);
        }
    }
}
