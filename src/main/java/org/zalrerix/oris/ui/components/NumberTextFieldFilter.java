package org.zalrerix.oris.ui.components;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Keeps a text field's content a prefix of a number: digits, with a decimal point only when
 * allowDecimal and a leading minus sign only when allowNegative. Empty text is allowed.
 */
public class NumberTextFieldFilter extends DocumentFilter {
	private final String pattern;

	public NumberTextFieldFilter(boolean allowDecimal, boolean allowNegative) {
		this.pattern = (allowNegative ? "-?" : "") + "[0-9]*" + (allowDecimal ? "(\\.[0-9]*)?" : "");
	}

	@Override
	public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr) throws BadLocationException {
		replace(fb, offset, 0, string, attr);
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
		String current = fb.getDocument().getText(0, fb.getDocument().getLength());
		String result = current.substring(0, offset) + (text != null ? text : "") + current.substring(offset + length);
		if (result.matches(pattern)) {
			fb.replace(offset, length, text, attrs);
		}
	}
}
