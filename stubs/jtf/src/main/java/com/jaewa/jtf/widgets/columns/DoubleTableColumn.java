// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets.columns;

import java.text.DecimalFormat;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** Shows the Double values of another column with six decimals (or as a percentage). */
public class DoubleTableColumn<R> extends AbstractTableColumn<R, Double> {
	private final AbstractTableColumn<R, Double> delegate;
	private final DecimalFormat format;

	/**
	 * @param delegate the column giving the values
	 * @param percentage whether values are shown as percentages
	 */
	public DoubleTableColumn(AbstractTableColumn<R, Double> delegate, boolean percentage) {
		super(delegate.getName(), Double.class);
		this.delegate = delegate;
		this.format = new DecimalFormat(percentage ? "0.0000%" : "0.000000");
	}

	@Override
	public Double getValue(R row, int modelRow) {
		return delegate.getValue(row, modelRow);
	}

	@Override
	public TableCellRenderer getRenderer() {
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			protected void setValue(Object value) {
				setText(value == null ? "" : format.format(value));
			}
		};
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		return renderer;
	}
}
