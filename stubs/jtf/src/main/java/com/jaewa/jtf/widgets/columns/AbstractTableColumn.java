// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets.columns;

import javax.swing.table.TableCellRenderer;

/** A column of a table viewer: a name, a value class and the value it shows for a row. */
public abstract class AbstractTableColumn<R, V> {
	private final String name;
	private final Class<V> valueClass;

	public AbstractTableColumn(String name, Class<V> valueClass) {
		this.name = name;
		this.valueClass = valueClass;
	}

	/** @return the value this column shows for a row */
	public abstract V getValue(R row, int modelRow);

	public String getName() {
		return name;
	}

	public Class<V> getValueClass() {
		return valueClass;
	}

	/** @return the renderer of the cells, or null for the table's default one */
	public TableCellRenderer getRenderer() {
		return null;
	}
}
