/*
 * Snap option, on by default, that adds the horizontal and vertical space-evenly strategies to a
 * manager. It does nothing extra when it is toggled.
 */
package org.zalrerix.oris.pneditor.snap.definitions;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.zalrerix.oris.pneditor.snap.ISnapDefinition;
import org.zalrerix.oris.pneditor.snap.SnapManager;
import org.zalrerix.oris.pneditor.snap.strategies.HorizontalSpaceEvenlySnap;
import org.zalrerix.oris.pneditor.snap.strategies.VerticalSpaceEvenlySnap;
import org.zalrerix.oris.pneditor.views.PNEditorView;

public class SpaceEvenlySnapDefinition implements ISnapDefinition {

    @Override
    public void addStrategies(SnapManager manager) {
        // The argument order sets the order in the manager's list, and that order decides ties
        // between strategies of the same SnapType.
        manager.addStrategy(new HorizontalSpaceEvenlySnap(), new VerticalSpaceEvenlySnap());
    }

    @Override
    public Icon getIcon() {
        return new ImageIcon(SpaceEvenlySnapDefinition.class.getResource("/images/space-evenly.png"));
    }

    @Override
    public String getName() {
        return "Space element evenly";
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
