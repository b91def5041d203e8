package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.widgets.actions.AbstractAction;

import java.awt.event.ActionEvent;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.ImageIcon;

import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The Class ViewPropertiesAction is a {@link AbstractAction} that opens the properties dialog of the
 * elements selected in the active view.
 */
@Action(viewType = PNEditorView.class)
public class ViewPropertiesAction extends AbstractAction {

	/** Active view. */
	@Inject @Active private Instance<IView> activeView;
	
	/**
	 * Instantiates this.
	 */
	public ViewPropertiesAction() {
		super("Properties...", new ImageIcon(ViewPropertiesAction.class.getResource("/images/config.png")));
	}

	/**
	 * Opens the properties dialog of the active view.
	 * 
	 * @param e the {@link ActionEvent}
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		((PNEditorView) activeView.get()).openProperties();
	}

	/**
	 * Enables this action only if there are selected elements in the active view.
	 * 
	 * @return	true if some elements are selected
	 */
	@Override
	public boolean testEnabledState() {
		return ((PNEditorView) activeView.get()).hasSelectedElements();
	}

}
