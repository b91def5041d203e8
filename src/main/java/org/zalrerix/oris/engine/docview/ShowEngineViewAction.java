package org.zalrerix.oris.engine.docview;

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

/**
 * Opens the {@link EngineView} of the active document, creating one if it does not yet exist.
 *
 */
@Action(documentType = IDocument.class)
public class ShowEngineViewAction extends AbstractAction {

    /** Active {@link IDocument} instance. */
    @Inject @Active private Instance<IDocument> activeDoc;

    /** Active {@link Application} instance. */
    @Inject @Active private Application application;

    public ShowEngineViewAction() {
        super("Show engine view", new ImageIcon(ShowEngineViewAction.class.getResource("/images/progress.gif")));
    }

    /**
     * Activates the engine view of the active document, or opens a new one.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        IDocument doc = activeDoc.get();
        for (IView view : doc.getViews()) {
            if (view instanceof EngineView) {
                application.setActiveView(view);
                return;
            }
        }
        application.newView(doc, new DefaultViewFactory(EngineView.class, new Annotation[] {}));
    }

    /**
     * Enabled only if an active document supports the {@link IEngineAdapter} extension.
     */
    @Override
    public boolean testEnabledState() {
        IDocument doc = activeDoc.get();
        return doc != null && doc.getExtension(IEngineAdapter.class) != null;
    }
}
