package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import org.zalrerix.oris.pneditor.controllers.SelectionController;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The Class SelectionControllerAction set the {@link SelectionController} to the active view.
 */
@Action(viewType = PNEditorView.class)
public class SelectionControllerAction extends AbstractControllerAction {
	
	/**
	 * Instantiates a new action.
	 */
	public SelectionControllerAction() {
		// The typed key 's' selects this tool. Its id is SelectionController's class name.
		super(
				"Select",
				new ImageIcon(SelectionControllerAction.class.getResource("/images/select.png")),
				KeyStroke.getKeyStroke('s'), 
				SelectionController.class
				);
	}

}
