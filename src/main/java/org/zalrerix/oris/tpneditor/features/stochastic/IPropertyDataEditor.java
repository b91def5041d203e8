/*
 * Editor for one data kind. It builds a Swing component over one or more data objects, then writes
 * the edited values into a data object and records undo steps in the given history.
 */
package org.zalrerix.oris.tpneditor.features.stochastic;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import java.util.Collection;

import javax.swing.JComponent;

import org.zalrerix.oris.pneditor.components.IPropertyValidationCallback;

public interface IPropertyDataEditor<E extends IPropertyData> {
	public JComponent getEditorComponent(Collection<E> propertyData, IPropertyValidationCallback callback);
	public void updatePropertyData(E propertyData, IHistoryComposite history);
}
