/*
 * Checks an integer against optional inclusive bounds and returns an error message, or null when
 * the value fits; a null bound leaves that side open.
 */
package org.zalrerix.oris.pneditor.properties.editors;

import org.zalrerix.oris.pneditor.properties.IPropertyEditorValidator;

/**
 * Validator for integer values.  Checks the integer is contained in a
 * given range.
 */
public class IntegerRangeValidator implements IPropertyEditorValidator<Integer> {
    private Integer minimum;
    private Integer maximum;
    
    public IntegerRangeValidator(Integer minimum, Integer maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    
    public String getErrorMessage(Integer value) {
        // Both bounds are inclusive. With minimum 1 and maximum 10, a value of 0 gives "Value must
        // between 1 and 10". With only maximum 5, a value of 7 gives the "equal or less than 5"
        // message. The value is unboxed, so it must not be null.
        boolean valid = (minimum == null || value >= minimum) && (maximum == null || value <= maximum);
        String ret = null;
        if (!valid) {
            if (minimum != null && maximum != null) {
                ret = "Value must between " + minimum + " and " + maximum;
            } else if (minimum != null) {
                ret = "Value must be equal or greater than " + minimum;
            } else if (maximum != null) {
                ret = "Value must be equal or less than " + maximum;
            }
        }
        
        return ret;
    }
}
