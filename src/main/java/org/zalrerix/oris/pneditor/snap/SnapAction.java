/*
 * Toggle action tied to one snap definition. A click flips that definition's flag in the active
 * editor view's snap configuration and then lets the definition react. The selected and enabled
 * states are read back from the same view.
 */
package org.zalrerix.oris.pneditor.snap;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.widgets.actions.AbstractToggleAction;

import java.awt.event.ActionEvent;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;

import org.zalrerix.oris.pneditor.views.PNEditorView;

@Action(viewType = PNEditorView.class)
public class SnapAction extends AbstractToggleAction {

    private ISnapDefinition snapDefinition;

    @Inject
    @Active
    private Instance<IView> activeViewInstance;

    /**
     * Must run before use, because the toggle and the selection check both read snapDefinition.
     */
    public void configureAction(ISnapDefinition snapDefinition) {
        this.snapDefinition = snapDefinition;
        setName(snapDefinition.getName());
        setIcon(snapDefinition.getIcon());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        SnapConfiguration config = getView().getSnapConfiguration();
        // The new value is the inverse of the stored flag, which testSelectedState reads back.
        config.setDefinitionEnabled(snapDefinition, !config.isDefinitionEnabled(snapDefinition));
        snapDefinition.actionPerformed(getView(), isSelected());
    }

    public boolean testSelectedState() {
        return getView().getSnapConfiguration().isDefinitionEnabled(snapDefinition);
    }

    public boolean testEnabledState() {
        // All snap toggles are greyed out while the view reports snapping off.
        return getView().isSnapEnabled();
    }

    private PNEditorView getView() {
        return (PNEditorView) activeViewInstance.get();
    }
}
