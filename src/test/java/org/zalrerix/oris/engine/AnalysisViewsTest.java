/*
 * Exercises the engine features in an application started fresh for each test, with a small
 * document whose net and own check each test can set. Each test works through the user interface:
 * it triggers actions, clicks buttons and reads the dialog and the engine view. Swing calls run
 * through onEdt, and waitUntil polls for changes that appear later. The runner taken from the
 * document's adapter lets tests start analyses directly and count the handles. One test goes
 * through the select dialog, one checks refused nets, and one follows and stops analyses in the
 * engine view.
 */
package org.zalrerix.oris.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalrerix.oris.engine.EngineTestSupport.await;
import static org.zalrerix.oris.engine.EngineTestSupport.find;
import static org.zalrerix.oris.engine.EngineTestSupport.onEdt;
import static org.zalrerix.oris.engine.EngineTestSupport.states;
import static org.zalrerix.oris.engine.EngineTestSupport.waitForShowing;
import static org.zalrerix.oris.engine.EngineTestSupport.waitUntil;

import com.jaewa.jtf.app.docview.AbstractDocument;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.docview.JPanelView;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.app.run.BeanProvider;
import com.jaewa.jtf.widgets.validation.ValidationMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zalrerix.oris.engine.TestInstance.Outcome;
import org.zalrerix.oris.engine.docview.EngineAdapterImpl;
import org.zalrerix.oris.engine.docview.EngineView;
import org.zalrerix.oris.engine.docview.IEngineAdapter;
import org.zalrerix.oris.engine.docview.ShowEngineViewAction;
import org.zalrerix.oris.engine.pndef.IPNDefinition;
import org.zalrerix.oris.engine.pndef.properties.PndExponentialFunction;
import org.zalrerix.oris.engine.pndef.properties.PndPlaceMarkingProperty;
import org.zalrerix.oris.engine.pndef.properties.PndStochasticTransitionProperty;
import org.zalrerix.oris.engine.selector.SelectEngineDialog;
import org.zalrerix.oris.engine.selector.ShowSelectEngineWindowAction;

/**
 * Choosing, configuring and running an engine on the active document, and the
 * engine view following the document's analyses.
 */
class AnalysisViewsTest {

    private Application application;
    private NetDocument doc;
    /**
     * Handles created through this runner are the ones the document's engine view lists.
     */
    private IEngineRunner runner;

    @BeforeEach
    void start() throws Exception {
        application = EngineTestSupport.launch();
        doc = onEdt(() -> NetDocument.open(application));
        // The cast is to EngineAdapterImpl, the class that NetDocument registers as its adapter.
        runner = ((EngineAdapterImpl) doc.getExtension(IEngineAdapter.class)).getRunner();
    }

    @AfterEach
    void stop() throws Exception {
        EngineTestSupport.exit(application);
    }

    private SelectEngineDialog openDialog() throws Exception {
        ShowSelectEngineWindowAction action = onEdt(() -> ActionFactory.getAction(ShowSelectEngineWindowAction.class));
        assertTrue(action.isEnabled());
        // invokeLater returns at once, so the test can wait for the dialog while the action runs
        // on the event thread.
        SwingUtilities.invokeLater(() -> action.actionPerformed(null));
        return waitForShowing(SelectEngineDialog.class);
    }

    @Test
    void configuredAnalysisRunsAndItsResultIsShownInTheEngineView() throws Exception {
        SelectEngineDialog dialog = openDialog();
        // find with an always-true test takes the first combo box found; its selected engine is
        // the default one.
        assertEquals("Regenerative transient analysis of STPNs modeling MRPs",
                onEdt(() -> ((IEngine) find(dialog, JComboBox.class, c -> true).getSelectedItem()).getLongDescription()));
        // An empty message with OK enabled means the default configuration passes.
        assertEquals("", dialog.getMessageText());
        assertTrue(dialog.getOkButton().isEnabled());

        // An invalid configuration disables OK until it is mended.
        JTextField name = onEdt(() -> find(dialog, JTextField.class, f -> f.getText().startsWith("Regenerative transient analysis")));
        onEdt(() -> { name.setText(""); return null; });
        waitUntil(() -> !dialog.getOkButton().isEnabled());
        onEdt(() -> { name.setText("My analysis"); return null; });
        waitUntil(() -> dialog.getOkButton().isEnabled());
        // Clicking OK is expected to run the analysis and activate an EngineView, which the waits
        // below check.
        onEdt(() -> { dialog.getOkButton().doClick(); return null; });

        waitUntil(() -> application.getActiveView() instanceof EngineView);
        EngineView view = (EngineView) application.getActiveView();
        JTable table = onEdt(() -> find(view, JTable.class, t -> true));
        // Row 0 holds the name in column 0 and the state in column 1; the wait ends when the
        // single run has completed.
        waitUntil(() -> table.getRowCount() == 1 && table.getValueAt(0, 1) == HandleState.completed);
        assertEquals("My analysis", onEdt(() -> table.getValueAt(0, 0)));
        // The result is found as the tab pane that has a "Data" tab, and it must also have a
        // "Graph" tab.
        JTabbedPane result = onEdt(() -> find(view, JTabbedPane.class, t -> t.indexOfTab("Data") >= 0));
        assertTrue(result.indexOfTab("Graph") >= 0);
        // Only the one handle started by OK exists on this runner.
        assertEquals(1, runner.getEngineHandles().size());
    }

    @Test
    void netRefusedByTheDocumentOrTheEngineIsReportedAndNotRun() throws Exception {
        // The document's check is answered from problems, so setting it before the dialog opens
        // makes the dialog show this message with OK off.
        doc.problems = List.of(new ValidationMessage("Error in 'rate' of transition t0", ValidationMessage.Type.ERROR));
        SelectEngineDialog dialog = openDialog();
        assertEquals("Error in 'rate' of transition t0", dialog.getMessageText());
        assertFalse(dialog.getOkButton().isEnabled());
        onEdt(() -> { dialog.getCancelButton().doClick(); return null; });

        doc.problems = List.of();
        // With t0 left without a distribution the engine refuses the net. Only a non-empty message
        // is required, not its wording.
        doc.stochastic = false;
        SelectEngineDialog refused = openDialog();
        assertFalse(refused.getMessageText().isEmpty());
        assertFalse(refused.getOkButton().isEnabled());
        onEdt(() -> { refused.getCancelButton().doClick(); return null; });
        // Neither refusal created a handle.
        assertTrue(runner.getEngineHandles().isEmpty());
    }

    @Test
    void engineViewFollowsTheDocumentsAnalysesAndStopsOne() throws Exception {
        IRunnerHandle handle = runner.createHandle(new TestInstance(Outcome.WAIT_FOR_STOP));
        // The queue is taken before runInstance, so await can see the move to running.
        BlockingQueue<HandleState> states = states(handle);
        handle.runInstance();
        await(states, HandleState.running);

        ShowEngineViewAction show = onEdt(() -> ActionFactory.getAction(ShowEngineViewAction.class));
        assertTrue(show.isEnabled());
        // Runs on the event thread and makes the engine view the active view, which the next line
        // reads.
        onEdt(() -> { show.actionPerformed(null); return null; });
        EngineView view = (EngineView) application.getActiveView();
        JTable table = onEdt(() -> find(view, JTable.class, t -> true));
        JButton stop = onEdt(() -> find(view, JButton.class, b -> "Stop".equals(b.getText())));
        waitUntil(() -> table.getValueAt(0, 1) == HandleState.running && stop.isEnabled());
        assertEquals("analysis started\n", onEdt(() -> find(view, JTextArea.class, t -> true).getText()));

        onEdt(() -> { stop.doClick(); return null; });
        // The handle reaches interrupted first; then the view must show it and turn Stop off.
        await(states, HandleState.interrupted);
        waitUntil(() -> table.getValueAt(0, 1) == HandleState.interrupted && !stop.isEnabled());

        // Analyses started while the view is open are listed, those of other documents are not.
        BeanProvider.getBean(EngineManager.class).createRunner().createHandle(new TestInstance(Outcome.COMPLETE)).runInstance();
        // Row 1 is this run; a third row would mean the other runner's analysis had been listed.
        runner.createHandle(new TestInstance(Outcome.COMPLETE)).runInstance();
        waitUntil(() -> table.getRowCount() == 2 && table.getValueAt(1, 1) == HandleState.completed);
        // The completed analysis's result is shown, found by its "test result" label.
        assertTrue(onEdt(() -> find(view, JLabel.class, l -> "test result".equals(l.getText())).isShowing()));

        // Asked again, the action brings back the same view.
        onEdt(() -> { application.setActiveView(doc.getViews().get(0)); show.actionPerformed(null); return null; });
        assertSame(view, application.getActiveView());
        // Two views: the plain one made by NetDocument.open and the single engine view.
        assertEquals(2, doc.getViews().size());
    }

    /**
     * Test-only document registering an {@link EngineAdapterImpl} the way the editor's document does:
     * its net is p0 (one token) -> t0 -> p1, t0 exponential with rate 1 unless told otherwise.
     */
    static class NetDocument extends AbstractDocument {

        /** False leaves t0 without a distribution. */
        public boolean stochastic = true;
        /** What the document's own check reports. */
        public List<ValidationMessage> problems = new ArrayList<>();

        @Override
        public boolean initialize(Object[] params) {
            // EngineAdapterImpl is subclassed only to supply the net and the document's own check.
            addExtension(IEngineAdapter.class, new EngineAdapterImpl() {
                @Override
                public void initializePNDefinition(IPNDefinition def) {
                    String p0 = def.addPlace("p0");
                    String p1 = def.addPlace("p1");
                    String t0 = def.addTransition("t0");
                    def.addArc(p0, t0);
                    def.addArc(t0, p1);
                    def.addProperty(p0, new PndPlaceMarkingProperty(1));
                    // stochastic and problems are read each time the net is built or checked, so
                    // tests may change them after the document is open.
                    if (stochastic) {
                        def.addProperty(t0, new PndStochasticTransitionProperty(new PndExponentialFunction("1")));
                    }
                }

                @Override
                public List<ValidationMessage> validatePNDefinition() {
                    // Returned as it is; an empty list means no problem.
                    return problems;
                }
            });
            return true;
        }

        /**
         * Opens the document in the application with a plain view standing for the editor view, so
         * that it becomes the active document. Call on the event thread.
         */
        public static NetDocument open(Application application) {
            NetDocument doc = new NetDocument();
            // initialize is called directly to register the adapter; its result is not used.
            doc.initialize(new Object[0]);
            doc.setName("net");
            application.openDocument(doc);
            // The factory makes a JPanelView bound to the document; this is the view that the
            // third test makes active again before asking for the engine view.
            application.newView(doc, d -> {
                IView view = new JPanelView();
                view.setDocument(d);
                return view;
            });
            return doc;
        }
    }
}
