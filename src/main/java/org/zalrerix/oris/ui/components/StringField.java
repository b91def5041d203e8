/*
 * Plain text field whose document events each set a modified flag and notify the listeners kept in
 * a ValueChangeSupport. Callers reset the flag with setModified(false), for example after putting
 * loaded text into the field.
 */
package org.zalrerix.oris.ui.components;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Base component for string input that allows tracking modifications.
 */
public class StringField extends JTextField {
	private boolean modified = false;
	private ValueChangeSupport valueChangeSupport = new ValueChangeSupport();
	
	public StringField() {
		// Zero columns lets the preferred width follow the text instead of a fixed column count.
		this(0);
	}
	
	public StringField(int columns) {
		super(columns);
		getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				modified = true;
				onModify();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				modified = true;
				onModify();
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				modified = true;
				onModify();
			}
		});
	}
	
	public boolean isModified() {
		return modified;
	}
	
	public void setModified(boolean modified) {
		this.modified = modified;
	}
	
	public void addValueChangeListener(IValueChangeListener l) {
		valueChangeSupport.addValueChangeListener(l);
	}
	
	/**
	 * Removes a listener previously added with addValueChangeListener.
	 */
	public void removeValueListener(IValueChangeListener l) {
		valueChangeSupport.removeValueChangeListener(l);
	}
	
	private void onModify() {
		valueChangeSupport.fireValueChanged();
	}
}
