package org.zalrerix.oris.engine.pndef.properties;

import org.zalrerix.oris.engine.pndef.IPNProperty;

/**
 * Marking update of a transition: statements <code>place = expression</code> separated by ';', applied after firing.
 */
public class PndMarkingUpdateProperty implements IPNProperty {

    private final String expression;

    /**
     * @param expression the expression text, may be null (none)
     */
    public PndMarkingUpdateProperty(String expression) {
        this.expression = expression;
    }

    public String getExpression() {
        return expression;
    }

    @Override
    public void accept(IPNPropertyVisitor v) {
        v.visitMarkingUpdateProperty(this);
    }
}
