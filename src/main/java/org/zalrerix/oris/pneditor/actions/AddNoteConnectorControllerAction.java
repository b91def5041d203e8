package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import org.zalrerix.oris.pneditor.controllers.AddNoteConnectorController;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The Class AddNoteConnectorControllerAction set the {@link AddNoteConnectorController} to the active view.
 */
@Action(viewType = PNEditorView.class)
public class AddNoteConnectorControllerAction extends AbstractControllerAction {
	
	/** Active view instance. */
	@Inject @Active private Instance<IView> activeViewInstance; 
	
	/**
	 * Instantiates a new action.
	 */
	public AddNoteConnectorControllerAction() {
		// The typed key 'c' selects this tool. Availability also depends on notes being visible,
		// as testEnabledState shows.
		super(
				"Insert note connectors",
				new ImageIcon(AddNoteConnectorControllerAction.class.getResource("/images/note-connector.png")),
				KeyStroke.getKeyStroke('c'),
				AddNoteConnectorController.class
				);
	}
	
	/**
	 * Enables the action if the active view is showing the notes.
	 *
	 * @return	true if enabled false otherwise.
	 */
	@Override
	public boolean testEnabledState() {
		// Disabled while the active view hides notes, so this follows the ShowNotesAction toggle.
		// This class injects its own instance because the parent's field is private.
		return ((PNEditorView) activeViewInstance.get()).isShowNotes();
	}

}
