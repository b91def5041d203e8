package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import org.zalrerix.oris.pneditor.controllers.AddPlaceController;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The Class AddPlaceControllerAction used to set the {@link AddPlaceController} in the active view.
 */
@Action(viewType = PNEditorView.class)
public class AddPlaceControllerAction extends AbstractControllerAction {
	
	/**
	 * Instantiates a new action.
	 */
	public AddPlaceControllerAction() {
		// The typed key 'p' selects place insertion. Its selection state matches
		// AddPlaceController's class name.
		super(
				"Insert places",
				new ImageIcon(AddPlaceControllerAction.class.getResource("/images/place.png")),
				KeyStroke.getKeyStroke('p'),
				AddPlaceController.class
				);
	}
	
}
