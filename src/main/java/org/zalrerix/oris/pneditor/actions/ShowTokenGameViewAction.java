package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.DefaultViewFactory;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.widgets.actions.AbstractAction;

import java.awt.event.ActionEvent;
import java.lang.annotation.Annotation;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.ImageIcon;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.tokengame.TokenGameAdapter;
import org.zalrerix.oris.pneditor.tokengame.TokenGameView;

/**
 * The Class ShowTokenGameViewAction is a {@link AbstractAction} which opens the {@link TokenGameView}
 * of the active document, creating one if it does not yet exist.
 */
@Action(documentType = PNEditorDocument.class)
public class ShowTokenGameViewAction extends AbstractAction {

	/** Active {@link IDocument} instance. */
	@Inject @Active private Instance<IDocument> activeDoc;
	
	/** Active {@link Application} instance. */
	@Inject @Active private Application application;
	
	/**
	 * Instantiates a new show token game view action.
	 */
	public ShowTokenGameViewAction() {
		super("Show token game view", new ImageIcon(ShowTokenGameViewAction.class.getResource("/images/tokengame.png")));
	}
	
	/**
	 * Activates the token game view of the active document, or opens a new one.
	 *
	 * @param action	the {@link ActionEvent}.
	 */
	@Override
	public void actionPerformed(ActionEvent action) {
		for (IView view : activeDoc.get().getViews()) {
			if (view instanceof TokenGameView) {
				application.setActiveView(view);
				return;
			}
		}
		application.newView(activeDoc.get(), new DefaultViewFactory(TokenGameView.class, new Annotation[] {}));
	}
	
	/**
	 * Enables this action only if the active document has a {@link TokenGameAdapter}.
	 * 
	 * @return	true if the token game is supported by the active document
	 */
	@Override
	public boolean testEnabledState() {
		IDocument doc = activeDoc.get();
		return doc != null && doc.getExtension(TokenGameAdapter.class) != null;
	}
	
}
