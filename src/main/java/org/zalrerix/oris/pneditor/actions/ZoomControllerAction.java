package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import org.zalrerix.oris.pneditor.controllers.ZoomController;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The Class ZoomControllerAction set the {@link ZoomController} to the active view.
 */
@Action(viewType = PNEditorView.class)
public class ZoomControllerAction extends AbstractControllerAction {
	
	/**
	 * Instantiates a new action.
	 */
	public ZoomControllerAction() {
		// The typed key 'z' selects the zoom tool.
		super(
				"Zoom",
				new ImageIcon(ZoomControllerAction.class.getResource("/images/zoom.png")),
				KeyStroke.getKeyStroke('z'),
				ZoomController.class
				);
	}

}
