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
 * The Class ShowGridAction is a {@link AbstractToggleAction} used to setup the visibility of the grid
 * of the active view.
 * 
 * 
 */
@Action(viewType = PNEditorView.class)
public class ShowGridAction extends AbstractToggleAction {
	
	/** Active view instance. */
	@Inject @Active private Instance<IView> activeViewInstance;
	
	/**
	 * Instantiates this.
	 */
	public ShowGridAction() {
		super(
				"Show/hide grid",
				new ImageIcon(ShowGridAction.class.getResource("/images/grid.png"))
				);
	}
	
	/**
	 * Sets {@link PNEditorView#setShowGrid(boolean)} of the active view.
	 *
	 * @param e the {@link ActionEvent}.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Each press flips the grid flag of the view active at the time.
		getActiveView().setShowGrid(!getActiveView().isShowGrid());
	}
	
	/**
	 * Gets {@link PNEditorView#isShowGrid()} of the active view.
	 *
	 * @return	true if it is showing the grid.
	 */
	@Override
	public boolean testSelectedState() {
		// The selected state mirrors the active view's grid flag, so it stays consistent after
		// switching views.
		return getActiveView().isShowGrid();
	}

	/**
	 * Gets the active view.
	 *
	 * @return	the active view.
	 */
	private PNEditorView getActiveView() {
		// The cast assumes the active view is a PNEditorView.
		return (PNEditorView) activeViewInstance.get();
	}

}
