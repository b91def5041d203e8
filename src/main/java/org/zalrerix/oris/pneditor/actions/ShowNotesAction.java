package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.widgets.actions.AbstractToggleAction;

import java.awt.event.ActionEvent;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.ImageIcon;

import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The Class ShowNotesAction is a {@link AbstractToggleAction} used to setup the visibility of the notes
 * of the active view.
 * 
 * 
 */
@Action(viewType = PNEditorView.class)
public class ShowNotesAction extends AbstractToggleAction {
	
	/** Active view instance. */
	@Inject @Active private Instance<IView> activeViewInstance; 
	
		
	/**
	 * Instantiates this.
	 */
	public ShowNotesAction() {
		super(
				"Show/hide notes",
				new ImageIcon(ShowNotesAction.class.getResource("/images/show-notes.png"))
				);
	}
	
	
	/**
	 * Sets {@link PNEditorView#setShowNotes(boolean)} of the active view.
	 *
	 * @param e the {@link ActionEvent}.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		PNEditorView view = (PNEditorView) activeViewInstance.get();
		// Hiding notes also disables AddNoteControllerAction and AddNoteConnectorControllerAction,
		// whose enabled state reads this flag.
		view.setShowNotes(!view.isShowNotes());
	}
	

	/**
	 * Gets the {@link PNEditorView#isShowNotes()} of the active view.
	 *
	 * @return	true if set.
	 */
	@Override
	public boolean testSelectedState() {
		// The selected state mirrors the active view's notes flag.
		return ((PNEditorView) activeViewInstance.get()).isShowNotes();
	}

}
