/*
 * Gathers the engines of every registered provider, lets the user pick and configure one in
 * SelectEngineDialog, then asks the configured instance whether it can run. Only when it is
 * executable and reports no message is a handle created on the document's runner, started, and
 * shown in the engine view. The adapter is cast to EngineAdapterImpl because the runner lives
 * there.
 */
package org.zalrerix.oris.engine.selector;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.IMainWindow;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.widgets.actions.AbstractAction;
import com.jaewa.jtf.widgets.validation.IValidationMessageCollector;
import com.jaewa.jtf.widgets.validation.ValidationMessage;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.zalrerix.oris.engine.EngineManager;
import org.zalrerix.oris.engine.IEngine;
import org.zalrerix.oris.engine.IEngineInstance;
import org.zalrerix.oris.engine.IEngineProvider;
import org.zalrerix.oris.engine.IRunnerHandle;
import org.zalrerix.oris.engine.docview.EngineAdapterImpl;
import org.zalrerix.oris.engine.docview.IEngineAdapter;
import org.zalrerix.oris.engine.docview.ShowEngineViewAction;

/**
 * Opens the {@link SelectEngineDialog} on the active document and runs the configured analysis on
 * the document's runner, then shows the engine view.
 *
 */
@Action(documentType = IDocument.class)
public class ShowSelectEngineWindowAction extends AbstractAction {

    @Inject @Active private Instance<IDocument> activeDoc;
    @Inject @Active private Instance<IMainWindow> mainWindow;
    @Inject private EngineManager engineManager;

    public ShowSelectEngineWindowAction() {
        super("Select engine...", new ImageIcon(ShowSelectEngineWindowAction.class.getResource("/images/regenerative.png")));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        IEngineAdapter adapter = activeDoc.get().getExtension(IEngineAdapter.class);
        Component parent = mainWindow.get().getWindow();
        // Providers' engines are appended in order; the dialog's combo box starts on the first one
        // and builds and checks it at once.
        List<IEngine> engines = new ArrayList<>();
        for (IEngineProvider provider : engineManager.getEngineProviders()) {
            engines.addAll(provider.getEngines());
        }

        // Null means the dialog was cancelled or no instance was built, so nothing runs.
        IEngineInstance instance = new SelectEngineDialog(parent, engines, adapter).selectInstance();
        if (instance == null) {
            return;
        }
        final StringBuilder problems = new StringBuilder();
        // Every message counts whatever its type, so a warning also blocks the run, as does a
        // false return with no message.
        boolean executable = instance.isExecutable(new IValidationMessageCollector() {
            @Override
            public void addMessage(String message, ValidationMessage.Type type, Component... components) {
                problems.append(message).append("\n");
            }
        });
        if (!executable || problems.length() > 0) {
            JOptionPane.showMessageDialog(parent, problems.toString().trim(), "Select engine", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The handle is run right after creation, which the engine view relies on when it shows
        // logs of existing handles.
        IRunnerHandle handle = ((EngineAdapterImpl) adapter).getRunner().createHandle(instance);
        handle.runInstance();
        // Reuses the view action with the same event, activating the document's engine view or
        // opening one.
        ActionFactory.getAction(ShowEngineViewAction.class).actionPerformed(e);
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
