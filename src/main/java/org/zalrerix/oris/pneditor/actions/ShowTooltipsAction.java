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
 * The Class ShowTooltipsAction is a {@link AbstractToggleAction} used to show or hide the tooltips
 * of the elements of the active view.
 */
@Action(viewType = PNEditorView.class)
public class ShowTooltipsAction extends AbstractToggleAction {
	
	/** Active view instance. */
	@Inject @Active private Instance<IView> activeViewInstance;
	
	/**
	 * Instantiates this.
	 */
	public ShowTooltipsAction() {
		super(
				"Show/hide tooltips",
				new ImageIcon(ShowTooltipsAction.class.getResource("/images/tooltips.png"))
				);
	}
	
	/**
	 * Flips {@link PNEditorView#setShowTooltips(boolean)} of the active view.
	 *
	 * @param e the {@link ActionEvent}.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		PNEditorView view = (PNEditorView) activeViewInstance.get();
		view.setShowTooltips(!view.isShowTooltips());
	}
	
	/**
	 * Gets {@link PNEditorView#isShowTooltips()} of the active view.
	 *
	 * @return	true if it is showing the tooltips.
	 */
	@Override
	public boolean testSelectedState() {
		return ((PNEditorView) activeViewInstance.get()).isShowTooltips();
	}

}
