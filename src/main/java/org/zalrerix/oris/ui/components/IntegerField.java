/*
 * Five-column integer text field. A NumberTextFieldFilter screens typed text. Every document event
 * sets the modified flag and notifies the value-change listeners, and that includes changes made
 * through setValue.
 */
package org.zalrerix.oris.ui.components;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;

public class IntegerField extends JTextField {
	private boolean modified = false;
	private ValueChangeSupport valueChangeSupport = new ValueChangeSupport();
	
	public IntegerField() {
		super(5);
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
		((AbstractDocument)getDocument()).setDocumentFilter(new NumberTextFieldFilter(false, true));
	}
	
	/**
	 * Null empties the field. Like typing, this marks the field modified and fires the listeners.
	 */
	public void setValue(Integer value) {
		setText(value != null ? value.toString() : "");
	}
	
	public Integer getValue() {
		try {
			// Any text that parseInt rejects yields null. For example, empty text gives null, and
			// so does 2147483648, which exceeds Integer.MAX_VALUE.
			return Integer.parseInt(getText());
		} catch (NumberFormatException e) {
			// Invalid number: return null
			return null;
		}
	}
	
	public boolean isModified() {
		return modified;
	}
	
	/**
	 * Callers clear the flag after loading a value, because setValue itself sets it.
	 */
	public void setModified(boolean modified) {
		this.modified = modified;
	}
	
	public void addValueChangeListener(IValueChangeListener l) {
		valueChangeSupport.addValueChangeListener(l);
	}
	
	public void removeValueChangeListener(IValueChangeListener l) {
		valueChangeSupport.removeValueChangeListener(l);
	}
	
	private void onModify() {
		valueChangeSupport.fireValueChanged();
	}
}
