package org.zalrerix.oris.pneditor.properties;

/**
 * Interface of a validator that returns messages describing possible errors.
 * 
 */
public interface IPropertyEditorValidator<V> {
	/**
	 * Returns a string that describes the current error in the value, or returns @c null if there
	 * are none.
	 * @param value
	 * The value for which to return errors.
	 * @return
	 * The string describing the error, or @c null if there are none.
	 */
	String getErrorMessage(V value);
}
