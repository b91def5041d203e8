/*
 * Snap option, on by default, that adds the horizontal and vertical alignment strategies to a
 * manager. It does nothing extra when it is toggled.
 */
package org.zalrerix.oris.pneditor.snap.definitions;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.zalrerix.oris.pneditor.snap.ISnapDefinition;
import org.zalrerix.oris.pneditor.snap.SnapManager;
import org.zalrerix.oris.pneditor.snap.strategies.HorizontalSnap;
import org.zalrerix.oris.pneditor.snap.strategies.VerticalSnap;
import org.zalrerix.oris.pneditor.views.PNEditorView;

public class AlignSnapDefinition implements ISnapDefinition {

    @Override
    public void addStrategies(SnapManager manager) {
        // Both strategies go through addStrategy, so each is kept only if its initialize accepts
        // the dragged node.
        manager.addStrategy(new HorizontalSnap(), new VerticalSnap());
    }

    @Override
    public Icon getIcon() {
        return new ImageIcon(AlignSnapDefinition.class.getResource("/images/align-snap.png"));
    }

    @Override
    public String getName() {
        return "Aligh elements each other";
    }

    @Override
    public boolean selected() {
        return true;
    }

    @Override
    public void actionPerformed(PNEditorView view, boolean selected) {
        //Do nothing
    }
}
