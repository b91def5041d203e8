/*
 * A toggleable snap option that registers its strategies and supplies its name, icon and default
 * state.
 */
package org.zalrerix.oris.pneditor.snap;

import javax.swing.Icon;

import org.zalrerix.oris.pneditor.views.PNEditorView;

public interface ISnapDefinition {
    void addStrategies(SnapManager snapManager);

    Icon getIcon();

    String getName();

    boolean selected();

    void actionPerformed(PNEditorView view, boolean selected);
}
