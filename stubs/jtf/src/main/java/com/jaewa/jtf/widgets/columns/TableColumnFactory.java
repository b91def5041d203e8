// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets.columns;

import java.math.BigDecimal;

import com.jaewa.jtf.beanprop.DefaultBeanProperty;

/** Builds columns that show a bean property of the rows. */
public class TableColumnFactory<R> {
	private final Class<R> beanClass;

	public TableColumnFactory(Class<R> beanClass) {
		this.beanClass = beanClass;
	}

	/**
	 * @param title the column name
	 * @param propertyName the row property shown
	 * @param editable whether cells may be edited (the viewers here are read-only)
	 */
	public AbstractTableColumn<R, BigDecimal> createBigDecimalColumn(String title, String propertyName, boolean editable) {
		DefaultBeanProperty property = new DefaultBeanProperty(propertyName, beanClass);
		return new AbstractTableColumn<R, BigDecimal>(title, BigDecimal.class) {
			@Override
			public BigDecimal getValue(R row, int modelRow) {
				return (BigDecimal) property.getPropertyValue(row);
			}
		};
	}
}
