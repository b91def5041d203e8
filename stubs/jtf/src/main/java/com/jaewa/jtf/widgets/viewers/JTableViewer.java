// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets.viewers;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.jaewa.jtf.widgets.columns.AbstractTableColumn;

/** A read-only table with one row per input element and one column per added column. */
public class JTableViewer<T> extends JTable {
	private static final long serialVersionUID = 1L;

	private final Object input;
	private final ListContentProvider provider;
	private final List<AbstractTableColumn<T, ?>> columns = new ArrayList<>();
	private final AbstractTableModel model = new AbstractTableModel() {
		private static final long serialVersionUID = 1L;

		@Override
		public int getRowCount() {
			return provider.getRowCount(input);
		}

		@Override
		public int getColumnCount() {
			return columns.size();
		}

		@Override
		public String getColumnName(int column) {
			return columns.get(column).getName();
		}

		@Override
		public Class<?> getColumnClass(int column) {
			return columns.get(column).getValueClass();
		}

		@Override
		@SuppressWarnings("unchecked")
		public Object getValueAt(int row, int column) {
			return columns.get(column).getValue((T) provider.getRow(input, row), row);
		}
	};

	public JTableViewer(List<T> input, ListContentProvider provider) {
		this.input = input;
		this.provider = provider;
		setModel(model);
	}

	public void addColumn(AbstractTableColumn<T, ?> column) {
		columns.add(column);
		model.fireTableStructureChanged();
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).getRenderer() != null)
				getColumnModel().getColumn(i).setCellRenderer(columns.get(i).getRenderer());
		}
	}
}
