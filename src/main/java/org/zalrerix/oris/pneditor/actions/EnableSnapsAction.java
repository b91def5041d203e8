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
 * The Class EnableSnapsAction used to enable the rulers in the active {@link PNEditorView}.
 */
@Action(viewType = PNEditorView.class)
public class EnableSnapsAction extends AbstractToggleAction {
	
	/** Active view instance. */
	@Inject @Active private Instance<IView> activeViewInstance;
	
	/**
	 * Instantiates a new action.
	 */
	public EnableSnapsAction() {
		super(
				"Enable or disable rulers",
				new ImageIcon(EnableSnapsAction.class.getResource("/images/ruler.png"))
				);
	}

	/**
	 * Sets the {@link PNEditorView#setUseRulers(boolean)} of the active view.
	 * 
	 * @param e the {@link ActionEvent}
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		PNEditorView editorView = (PNEditorView) activeViewInstance.get();
		// The new ruler setting is the negation of isSnapEnabled, the same flag testSelectedState
		// reports, so each press flips the displayed toggle state.
		editorView.setUseRulers(!editorView.isSnapEnabled());
	}
	
	/**
	 * Selects the action if snapping is enabled in the active view.
	 *
	 * @return	true if set
	 */
	@Override
	public boolean testSelectedState() {
		// The selected state reflects the snap flag of the view active at call time.
		return ((PNEditorView) activeViewInstance.get()).isSnapEnabled();
	}

}
