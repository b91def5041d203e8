package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

import org.zalrerix.oris.pneditor.controllers.AddNoteController;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The Class AddNoteControllerAction set the {@link AddNoteController} to the active view.
 */
@Action(viewType = PNEditorView.class)
public class AddNoteControllerAction extends AbstractControllerAction {
	
	/** Active view instance. */
	@Inject @Active private Instance<IView> activeViewInstance; 
	
	/**
	 * Instantiates a new action.
	 */
	public AddNoteControllerAction() {
		// The typed key 'n' selects this tool. Its id is AddNoteController's class name.
		super(
				"Insert notes",
				new ImageIcon(AddNoteControllerAction.class.getResource("/images/postit.png")),
				KeyStroke.getKeyStroke('n'), 
				AddNoteController.class
				);
	}
	
	/**
	 * Enables the action if the active view is showing the notes.
	 *
	 * @return	true if enabled false otherwise.
	 */
	@Override
	public boolean testEnabledState() {
		// Disabled while the active view hides notes, so this follows ShowNotesAction. The cast
		// assumes the active view is a PNEditorView.
		return ((PNEditorView) activeViewInstance.get()).isShowNotes();
	}

}
