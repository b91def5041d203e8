/*
 * Snap option, on by default, that adds the horizontal and vertical centring strategies to a
 * manager. Toggling it has no effect beyond its enabled flag.
 */
package org.zalrerix.oris.pneditor.snap.definitions;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.zalrerix.oris.pneditor.snap.ISnapDefinition;
import org.zalrerix.oris.pneditor.snap.SnapManager;
import org.zalrerix.oris.pneditor.snap.strategies.CenterHorizontallySnap;
import org.zalrerix.oris.pneditor.snap.strategies.CenterVerticallySnap;
import org.zalrerix.oris.pneditor.views.PNEditorView;

public class CenterSnapDefinition implements ISnapDefinition {

    @Override
    public void addStrategies(SnapManager manager) {
        // The argument order sets the order in the manager's list, and that order decides ties
        // between strategies of the same SnapType.
        manager.addStrategy(new CenterHorizontallySnap(), new CenterVerticallySnap());
    }

    @Override
    public Icon getIcon() {
        return new ImageIcon(CenterSnapDefinition.class.getResource("/images/center-snap.png"));
    }

    @Override
    public String getName() {
        return "Center an element between two other";
    }

    @Override
    public boolean selected() {
        // Each new SnapConfiguration reads this value once, so this option starts out enabled.
        return true;
    }

    @Override
    public void actionPerformed(PNEditorView view, boolean selected) {
        //Do nothing
    }
}
