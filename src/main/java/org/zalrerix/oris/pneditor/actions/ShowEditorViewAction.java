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

import org.zalrerix.oris.engine.docview.IEngineAdapter;
import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.PNEditorDocumentTemplate;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The Class ShowEditorViewAction is a {@link AbstractAction} which opens a {@link PNEditorView} 
 * for the active document, creating one if it does not yet exist.
 * 
 */
@Action(documentType = PNEditorDocument.class)
public class ShowEditorViewAction extends AbstractAction {

	/** Active {@link IDocument} instance. */
	@Inject @Active private Instance<IDocument> activeDoc;
	
	/** Active {@link Application} instance. */
	@Inject @Active private Application application;
	
	/**
	 * Instantiates a new show editor view action.
	 */
	public ShowEditorViewAction() {
		super("Show editor view", PNEditorDocumentTemplate.ICON);
	}
	
	/**
	 * Opens a {@link PNEditorView} for the active document, creating a new one if it does not yet exists.
	 *
	 * @param action	the {@link ActionEvent}.
	 */
	@Override
	public void actionPerformed(ActionEvent action) {
		// Reuses an existing editor view so one document does not get a second editor.
		PNEditorView view = getView();
		if(view != null) {
			application.setActiveView(view);
		} else {
			// No qualifiers are passed, so the factory gets an empty annotation array.
			application.newView(activeDoc.get(), new DefaultViewFactory(PNEditorView.class, new Annotation[] {}));
		}
	}
	
	/**
	 * Enables this action only if an active document supports the 
	 * {@link IEngineAdapter} extension.
	 * 
	 * @return	true if engine adapter is supported by an active document
	 * 			and the action is consequently enabled,
	 * 			false otherwise 
	 */
	@Override
	public boolean testEnabledState() {
		// No active document, or one without the IEngineAdapter extension, disables the action.
		IDocument doc = activeDoc.get();
		return doc != null && doc.getExtension(IEngineAdapter.class) != null;
	}
	
	/**
	 * Gets the {@link PNEditorView} associated with the active document.
	 * 
	 * @return	the {@link PNEditorView} or null if not yet created
	 */
	private PNEditorView getView() {
		// Returns the first PNEditorView found; views of other types are skipped.
		for(IView view : activeDoc.get().getViews()) {
			if(view instanceof PNEditorView) {
				return (PNEditorView) view;
			}
		}
		// Null tells actionPerformed to create a new view.
		return null;
	}
	
}
