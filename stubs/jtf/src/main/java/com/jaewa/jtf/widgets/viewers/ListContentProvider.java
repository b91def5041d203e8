// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets.viewers;

import java.util.List;

/** Gives the rows of a viewer whose input is a list: one row per element. */
public class ListContentProvider {

	public int getRowCount(Object input) {
		return input == null ? 0 : ((List<?>) input).size();
	}

	public Object getRow(Object input, int index) {
		return ((List<?>) input).get(index);
	}
}
