/*
 * Property editor for one or more stochastic properties: a combo box of all cached data types sits
 * above the chosen type's own editor. getEditorComponent selects the type shared by all the
 * properties and shows that type's editor over their data. Choosing another type shows its editor
 * over fresh data seeded from the first property. updateProperties swaps in data of the selected
 * type where needed, records undo steps, and lets the current type editor write its values.
 */
package org.zalrerix.oris.tpneditor.features.stochastic;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.utils.MutexRunner;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import org.zalrerix.oris.pneditor.components.IPropertyValidationCallback;
import org.zalrerix.oris.pneditor.properties.IPropertyEditor;

public class StochasticPropertyEditor extends JPanel implements IPropertyEditor<StochasticProperty> {
	private JComboBox<IPropertyDataType<?>> propertyTypeBox;
	private Container editorContainer;
	
	/**
	 * The editor built by the last updatePropertyDataEditor call. It is null when no type is
	 * selected or the type has no editor. updateProperties writes through it.
	 */
	private IPropertyDataEditor<IPropertyData> lastEditor = null;
	private PropertyDataTypeCache cache;
	
	private IPropertyValidationCallback callback;
	/**
	 * Data of the first edited property, used to seed fresh data when the user switches type.
	 */
	private IPropertyData editedData;
	
	private MutexRunner runner = new MutexRunner();
	
	public StochasticPropertyEditor(PropertyDataTypeCache cache) {
		super(new BorderLayout(10, 10));
		this.cache = cache;
		
		this.propertyTypeBox = new JComboBox<>();
		
		for (IPropertyDataType<?> pt : cache.getPropertyTypes()) {
			this.propertyTypeBox.addItem(pt);
		}
		
		this.add(this.propertyTypeBox, BorderLayout.NORTH);
		this.editorContainer = new JPanel(new GridLayout(1, 1));
		this.add(this.editorContainer, BorderLayout.CENTER);
		
		this.propertyTypeBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				runner.run(new Runnable() {
					@Override
					public void run() {
						// Switching type shows the editor over new default data, given what it can
						// take from the first edited property's data, as updateProperties does.
						IPropertyDataType<IPropertyData> type = (IPropertyDataType<IPropertyData>) propertyTypeBox.getSelectedItem();
						// no type is selected when the edited properties have different types
						if (type != null) {
							IPropertyData data = type.createPropertyData();
							if (editedData != null) {
								data.initializeFromOther(editedData);
							}
							updatePropertyDataEditor(type, Collections.singleton(data));
						}
					}
				});
			}
		});
	}
	
	@Override
	public String getLabel() {
		return "Type:";
	}

	@Override
	public Component getEditorComponent(Collection<StochasticProperty> properties, IPropertyValidationCallback callback) {
		this.callback = null;
		
		String typeId = getCommonPropertyTypeId(properties);
		IPropertyDataType<IPropertyData> type = typeId != null ? cache.getPropertyType(typeId) : null;
		
		this.callback = callback;
		this.editedData = properties.isEmpty() ? null : properties.iterator().next().getPropertyData();
		
		// Selecting a type can fire the combo listener, which shows an editor over seeded fresh
		// data. The call below then replaces it with an editor over the real data. A null type
		// clears the selection when the properties' types differ.
		propertyTypeBox.setSelectedItem(type);
		
		Collection<IPropertyData> data = new ArrayList<>();
		for (StochasticProperty sp : properties) {
			data.add(sp.getPropertyData());
		}
		updatePropertyDataEditor(type, data);
		
		return this;
	}
	
	/**
	 * Returns null when the ids differ or the collection is empty. For ids a, a, b the loop
	 * returns null at the third property.
	 */
	private String getCommonPropertyTypeId(Collection<StochasticProperty> properties) {
		String id = null;
		for (StochasticProperty sp : properties) {
			if (id == null) {
				id = sp.getPropertyData().getPropertyTypeId();
			} else if (!id.equals(sp.getPropertyData().getPropertyTypeId())) {
				return null;
			}
		}
		return id;
	}
	
	private void updatePropertyDataEditor(IPropertyDataType<IPropertyData> type, Collection<IPropertyData> data) {
		// The old editor is dropped first, so lastEditor is null whenever no editor is showing.
		editorContainer.removeAll();
		lastEditor = null;
		if (type != null) {
			IPropertyDataEditor<IPropertyData> editor = type.createEditor();
			if (editor != null) {
				JComponent editorComponent = editor.getEditorComponent(data, this.callback);
				editorComponent.setBorder(new CompoundBorder(new TitledBorder(""), new EmptyBorder(10, 10, 10, 10)));
				editorContainer.add(editorComponent, BorderLayout.CENTER);
				lastEditor = editor;
			}
		}
		// Revalidating lays the panel out again after its child has been swapped.
		this.revalidate();
	}

	@Override
	public void updateProperties(Collection<StochasticProperty> properties, IHistoryComposite hc) {
		// Null when the properties' types differ and the user has picked none. In that case
		// nothing is changed.
		IPropertyDataType<? extends IPropertyData> type = (IPropertyDataType<? extends IPropertyData>) propertyTypeBox.getSelectedItem();
		
		if (type != null) {
			for (final StochasticProperty sp : properties) {
				final IPropertyData oldPropertyData = sp.getPropertyData();
				
				// Existing data is kept when its type already matches. Otherwise new default data
				// of the selected type is used, taking what it can from the old data.
				final IPropertyData propertyData = oldPropertyData.getPropertyTypeId().equals(type.getId()) ? oldPropertyData : type.createPropertyData();
				if (propertyData != oldPropertyData) {
					propertyData.initializeFromOther(oldPropertyData);
				}
				
				if (propertyData != oldPropertyData && hc != null) {
					sp.setPropertyData(propertyData);
					
                    // The command is added after the change is already applied. Undo restores the
                    // old data object and redo reattaches the new one, each through
                    // setPropertyData, so the link and the label follow.
                    hc.addCommand(new IHistoryCommand() {
                        @Override
                        public void undo() throws HistoryException {
                            sp.setPropertyData(oldPropertyData);
                        }
                        @Override
                        public void redo() throws HistoryException {
                            sp.setPropertyData(propertyData);
                        }
                        @Override
                        public String getHistoryName() {
                            return "Property data set";
                        }
                    });
				}

				// The current type editor writes its field values into each property's data in
				// turn, so one edit applies to every selected property.
				if (lastEditor != null) {
					lastEditor.updatePropertyData(propertyData, hc);
				}
			}
		}
	}
}
