package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import org.zalrerix.oris.pneditor.controllers.AddTransitionController;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The Class AddTransitionControllerAction set the {@link AddTransitionController} to the active view.
 */
@Action(viewType = PNEditorView.class)
public class AddTransitionControllerAction extends AbstractControllerAction {
	
	/**
	 * Instantiates a new action.
	 */
	public AddTransitionControllerAction() {
		// The typed key 't' selects transition insertion. Its id for selection state is
		// AddTransitionController's class name.
		super(
				"Insert transitions",
				new ImageIcon(AddTransitionControllerAction.class.getResource("/images/transition.png")),
				KeyStroke.getKeyStroke('t'), 
				AddTransitionController.class
				);
	}
	
}
