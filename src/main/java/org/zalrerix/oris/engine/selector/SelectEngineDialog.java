package org.zalrerix.oris.engine.selector;

import com.jaewa.jtf.widgets.JOkCancelDialog;
import com.jaewa.jtf.widgets.validation.ValidationMessage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.zalrerix.oris.engine.IEngine;
import org.zalrerix.oris.engine.IEngineInstance;
import org.zalrerix.oris.engine.IValidationNotifier;
import org.zalrerix.oris.engine.docview.IEngineAdapter;
import org.zalrerix.oris.engine.pndef.IPNDefinition;

/**
 * Lets the user choose an engine for a document and configure an instance of it. The instance is
 * built from the document's net, which must pass the document's and the engine's checks; OK is
 * enabled only while its configuration is valid.
 *
 */
public class SelectEngineDialog extends JOkCancelDialog implements IValidationNotifier {
    private static final long serialVersionUID = 1L;

    private IEngineAdapter adapter;
    private IEngineInstance instance;
    private JComboBox<IEngine> engineCombo = new JComboBox<>();
    private JTextArea messageArea = new JTextArea();
    private JPanel configPanel = new JPanel(new BorderLayout());

    public SelectEngineDialog(Component parent, Collection<IEngine> engines, IEngineAdapter adapter) {
        super(parent);
        this.adapter = adapter;
        setTitle("Select engine");
        setSubtitleText("Select engine");
        setSubtitleDescription("Choose the analysis to run on the net and configure it");

        for (IEngine engine : engines) {
            engineCombo.addItem(engine);
        }
        engineCombo.setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                if (value != null) {
                    setText(((IEngine) value).getLongDescription());
                    setIcon(((IEngine) value).getIcon());
                }
                return this;
            }
        });
        engineCombo.addActionListener(e -> engineSelected());
        messageArea.setEditable(false);
        messageArea.setOpaque(false);
        messageArea.setForeground(Color.RED);

        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.add(engineCombo, BorderLayout.NORTH);
        content.add(configPanel, BorderLayout.CENTER);
        content.add(messageArea, BorderLayout.SOUTH);
        setContentPane(content);
        engineSelected();
    }

    /**
     * Builds the definition of the chosen engine from the document, reports what keeps it from
     * being analysed, and otherwise shows the configuration of a new instance.
     */
    private void engineSelected() {
        instance = null;
        configPanel.removeAll();
        IEngine engine = (IEngine) engineCombo.getSelectedItem();
        List<ValidationMessage> messages = new ArrayList<>();
        if (engine != null) {
            setSubtitleIcon(engine.getIcon());
            // The document's own check comes first, so no engine is given a net with bad expressions.
            messages.addAll(adapter.validatePNDefinition());
            if (messages.isEmpty()) {
                IPNDefinition def = engine.createPNDefinition();
                adapter.initializePNDefinition(def);
                messages.addAll(engine.canAnalyze(def));
                if (messages.isEmpty()) {
                    instance = engine.createInstance(def);
                    if (instance.isConfigurable()) {
                        configPanel.add(instance.getConfigurationComponent(this), BorderLayout.CENTER);
                    }
                }
            }
        }
        StringBuilder text = new StringBuilder();
        for (ValidationMessage message : messages) {
            text.append(text.length() > 0 ? "\n" : "").append(message.getMessage());
        }
        messageArea.setText(text.toString());
        getOkButton().setEnabled(instance != null && instance.isValidConfiguration());
        pack();
    }

    @Override
    public void isConfigurationValid(boolean valid) {
        getOkButton().setEnabled(instance != null && valid);
    }

    /**
     * @return the last message shown, empty when the chosen engine accepts the net.
     */
    public String getMessageText() {
        return messageArea.getText();
    }

    /**
     * Shows the dialog until it is closed.
     *
     * @return the configured instance, with its configuration applied, or null when cancelled
     */
    public IEngineInstance selectInstance() {
        if (openDialog() && instance != null) {
            instance.applyConfiguration();
            return instance;
        }
        return null;
    }
}
