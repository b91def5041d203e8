package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import org.zalrerix.oris.pneditor.controllers.AddArcController;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The Class AddArcControllerAction set the {@link AddArcController} to the active view.
 */
@Action(viewType = PNEditorView.class)
public class AddArcControllerAction extends AbstractControllerAction {
	
	/**
	 * Instantiates a new action.
	 */
	public AddArcControllerAction() {
		// The typed key 'a' selects this tool. Its selection state compares ids against
		// AddArcController's class name.
		super(
				"Insert arcs",
				new ImageIcon(AddArcControllerAction.class.getResource("/images/arc.gif")),
				KeyStroke.getKeyStroke('a'),
				AddArcController.class
				);
	}

}
