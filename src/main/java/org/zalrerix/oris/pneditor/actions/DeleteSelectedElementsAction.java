package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.widgets.actions.AbstractAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.KeyStroke;

import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The	Class DeleteSelectedElementsAction is a {@link AbstractAction} that deletes the elements from the active view.
 * 
 */
@Action(viewType = PNEditorView.class)
public class DeleteSelectedElementsAction extends AbstractAction {

	/** Active view. */
	@Inject @Active private Instance<IView> activeView;
	
	/**
	 * Instantiates this.
	 */
	public DeleteSelectedElementsAction() {
		// The Delete key with no modifiers (0) triggers this action.
		super(
				"Delete",
				KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0)
				);
	}

	/**
	 * Deletes the selected elements from the active view.
	 * 
	 * @param e the {@link ActionEvent}
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		((PNEditorView) activeView.get()).deleteSelectedElements();
	}

	
	/**
	 * Enables this action only if there are selected elements
	 * in the active view.
	 * 
	 * @return	true if some elements are selected
	 * 			and the action is consequently enabled,
	 * 			false otherwise 
	 */
	@Override
	public boolean testEnabledState() {
		// Reads the selection of whichever view is active at call time, so enablement follows the
		// current selection. The cast assumes a PNEditorView.
		return ((PNEditorView) activeView.get()).hasSelectedElements();
	}

}
