package org.zalrerix.oris.engine.docview;

import com.jaewa.jtf.app.docview.JPanelView;
import com.jaewa.jtf.app.run.ActionFactory;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import org.zalrerix.oris.engine.HandleState;
import org.zalrerix.oris.engine.IEngineRunner;
import org.zalrerix.oris.engine.IEngineRunnerListener;
import org.zalrerix.oris.engine.IHandleListener;
import org.zalrerix.oris.engine.IRunnerHandle;
import org.zalrerix.oris.engine.SwingThreadHandleListener;
import org.zalrerix.oris.engine.selector.ShowSelectEngineWindowAction;

/**
 * View of the analyses started on a document: name, state and progress of each, the log and the
 * result of the selected one, and a button that stops it while it runs.
 *
 */
public class EngineView extends JPanelView implements IHandleListener, IEngineRunnerListener {
    private static final long serialVersionUID = 1L;

    /**
     * One row per handle of the document's runner, in the order they were added.
     */
    private static class Row {
        private IRunnerHandle handle;
        private HandleState state;
        private String progress = "";
        /** False until the handle is known to have been run, since its log exists only then. */
        private boolean started;
        /** Built once per completed run, on first display. */
        private Component result;

        Row(IRunnerHandle handle, boolean started) {
            this.handle = handle;
            this.state = handle.getState();
            this.started = started;
        }
    }

    private IEngineRunner runner;
    private List<Row> rows = new ArrayList<>();
    /** Handle notifications come from pool threads; they reach this view on the event thread. */
    private IHandleListener swingListener = new SwingThreadHandleListener(this);

    private AbstractTableModel model = new AbstractTableModel() {
        private static final long serialVersionUID = 1L;
        private final String[] names = { "Name", "State", "Progress" };

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return names.length;
        }

        @Override
        public String getColumnName(int column) {
            return names[column];
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            Row row = rows.get(rowIndex);
            switch (columnIndex) {
            case 0:
                return row.handle.getEngineInstance().getName();
            case 1:
                return row.state;
            default:
                return row.progress;
            }
        }
    };
    private JTable table = new JTable(model);
    private JTextArea logArea = new JTextArea();
    private JPanel resultPanel = new JPanel(new BorderLayout());
    private JTabbedPane tabs = new JTabbedPane();
    private JButton stopButton = new JButton("Stop", HandleState.interrupted.getIcon());

    public EngineView() {
        super(new BorderLayout());
        // The view's name goes into its tab title.
        setName("Engine");
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A few rows high, so the log and result below get most of the room.
        table.setPreferredScrollableViewportSize(new Dimension(400, 100));
        table.getSelectionModel().addListSelectionListener(e -> showSelected());
        table.getColumnModel().getColumn(1).setCellRenderer(new DefaultTableCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            protected void setValue(Object value) {
                setIcon(((HandleState) value).getIcon());
                setText(value.toString());
            }
        });
        logArea.setEditable(false);
        tabs.addTab("Log", new JScrollPane(logArea));
        tabs.addTab("Result", resultPanel);
        stopButton.setEnabled(false);
        stopButton.addActionListener(e -> getSelected().handle.requestInterruption());

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(new JButton(ActionFactory.getAction(ShowSelectEngineWindowAction.class)));
        buttons.add(stopButton);
        add(buttons, BorderLayout.NORTH);
        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(table), tabs);
        add(split, BorderLayout.CENTER);
    }

    /**
     * Lists the analyses already started on the document and follows the ones started later.
     */
    @Override
    public boolean initialize() {
        runner = ((EngineAdapterImpl) getDocument().getExtension(IEngineAdapter.class)).getRunner();
        runner.addRunnerListener(this);
        // Handles are run as soon as they are created, so the existing ones have a log.
        for (IRunnerHandle handle : runner.getEngineHandles()) {
            handle.addHandleListener(swingListener);
            addRow(handle, true);
        }
        return true;
    }

    @Override
    public void viewClosed() {
        runner.removeRunnerListener(this);
        for (Row row : rows) {
            row.handle.removeHandleListener(swingListener);
        }
    }

    /**
     * Runner listeners are shared by all runners, so only this document's handles are taken.
     * The listener is attached at once, so no notification of the coming run is missed.
     */
    @Override
    public void handlesAdded(IEngineRunner r, Collection<IRunnerHandle> handles) {
        for (IRunnerHandle handle : handles) {
            if (handle.getRunner() == runner) {
                handle.addHandleListener(swingListener);
                SwingUtilities.invokeLater(() -> addRow(handle, false));
            }
        }
    }

    @Override
    public void handlesRemoved(IEngineRunner r, Collection<IRunnerHandle> handles) {
        for (IRunnerHandle handle : handles) {
            if (handle.getRunner() == runner) {
                handle.removeHandleListener(swingListener);
                SwingUtilities.invokeLater(() -> {
                    Row row = find(handle);
                    if (row != null) {
                        rows.remove(row);
                        model.fireTableDataChanged();
                        showSelected();
                    }
                });
            }
        }
    }

    @Override
    public void notifyStateChange(IRunnerHandle handle, HandleState state) {
        Row row = find(handle);
        if (row == null) {
            return;
        }
        row.state = state;
        row.started = true;
        if (state == HandleState.waiting) {
            // A new run: the old progress and result no longer hold.
            row.progress = "";
            row.result = null;
        }
        refresh(row);
        if (row == getSelected() && state == HandleState.completed) {
            tabs.setSelectedComponent(resultPanel);
        }
    }

    @Override
    public void notifyProgress(IRunnerHandle handle, String msg) {
        Row row = find(handle);
        if (row != null) {
            row.progress = msg;
            model.fireTableRowsUpdated(rows.indexOf(row), rows.indexOf(row));
        }
    }

    @Override
    public void notifyLogChanged(IRunnerHandle handle, String newLog) {
        Row row = find(handle);
        if (row != null && row == getSelected()) {
            logArea.setText(handle.getLogString());
        }
    }

    private void addRow(IRunnerHandle handle, boolean started) {
        rows.add(new Row(handle, started));
        model.fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
        table.getSelectionModel().setSelectionInterval(rows.size() - 1, rows.size() - 1);
    }

    private void refresh(Row row) {
        int i = rows.indexOf(row);
        model.fireTableRowsUpdated(i, i);
        if (row == getSelected()) {
            showSelected();
        }
    }

    private Row find(IRunnerHandle handle) {
        for (Row row : rows) {
            if (row.handle == handle) {
                return row;
            }
        }
        return null;
    }

    private Row getSelected() {
        int i = table.getSelectedRow();
        return i >= 0 && i < rows.size() ? rows.get(i) : null;
    }

    /**
     * Shows the log and, once completed, the result of the selected analysis.
     */
    private void showSelected() {
        Row row = getSelected();
        logArea.setText(row != null && row.started ? row.handle.getLogString() : "");
        stopButton.setEnabled(row != null && row.state.isRunningState());
        resultPanel.removeAll();
        if (row != null && row.state == HandleState.completed) {
            if (row.result == null) {
                row.result = row.handle.getEngineInstance().getResultComponent();
            }
            if (row.result != null) {
                resultPanel.add(row.result, BorderLayout.CENTER);
            }
        }
        resultPanel.revalidate();
        resultPanel.repaint();
    }
}
