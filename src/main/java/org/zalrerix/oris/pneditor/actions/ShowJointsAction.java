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
 * The Class ShowJointsAction is a {@link AbstractToggleAction} used to setup the visibility of the joints
 * of the active view.
 * 
 */
@Action(viewType = PNEditorView.class)
public class ShowJointsAction extends AbstractToggleAction {
	
	/** Active view instance. */
	@Inject @Active private Instance<IView> activeViewInstance;
	
	
	/**
	 * Instantiates this.
	 */
	public ShowJointsAction() {
		super(
				"Show/hide joint nodes",
				new ImageIcon(ShowJointsAction.class.getResource("/images/show-joints.png"))
				);
	}

	
	/**
	 * Sets {@link PNEditorView#setShowJoints(boolean)} of the active view.
	 *
	 * @param e the {@link ActionEvent}.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		PNEditorView view = (PNEditorView) activeViewInstance.get();
		// Each press flips the joint visibility of the view active at the time.
		view.setShowJoints(!view.isShowJoints());
	}
	
	/**
	 * Gets the {@link PNEditorView#isShowJoints()} of the active view.
	 *
	 * @return	true if set
	 */
	@Override
	public boolean testSelectedState() {
		// The selected state mirrors the active view's flag, so it follows view switches.
		return ((PNEditorView) activeViewInstance.get()).isShowJoints();
	}
	
}
