package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import org.zalrerix.oris.pneditor.controllers.AddInhibitorArcController;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The Class AddInhibitorArcControllerAction set the {@link AddInhibitorArcController} to the active view.
 */
@Action(viewType = PNEditorView.class)
public class AddInhibitorArcControllerAction extends AbstractControllerAction {
	
	/**
	 * Instantiates a new action.
	 */
	public AddInhibitorArcControllerAction() {
		// The typed key 'i' selects inhibitor-arc mode. Its id for selection state is
		// AddInhibitorArcController's fully qualified class name.
		super(
				"Insert inhibitor arcs",
				new ImageIcon(AddInhibitorArcControllerAction.class.getResource("/images/inhibitorarc.png")),
				KeyStroke.getKeyStroke('i'),
				AddInhibitorArcController.class
				);
	}

}
