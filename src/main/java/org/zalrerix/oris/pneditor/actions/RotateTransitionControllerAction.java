package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import javax.swing.ImageIcon;

import org.zalrerix.oris.pneditor.controllers.RotateTransitionController;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The Class RotateTransitionControllerAction set the {@link RotateTransitionController} to the active view.
 */
@Action(viewType = PNEditorView.class)
public class RotateTransitionControllerAction extends AbstractControllerAction {
	
	/**
	 * Instantiates a new action.
	 */
	public RotateTransitionControllerAction() {
		// A null accelerator means this tool has no keyboard shortcut, only its name and icon.
		super(
				"Rotate transition",
				new ImageIcon(RotateTransitionControllerAction.class.getResource("/images/rotate.png")),
				null,
				RotateTransitionController.class
				);
	}
	
}
