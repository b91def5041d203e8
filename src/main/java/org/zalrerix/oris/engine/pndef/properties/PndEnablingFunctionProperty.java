package org.zalrerix.oris.engine.pndef.properties;

import org.zalrerix.oris.engine.pndef.IPNProperty;

/**
 * Enabling function of a transition: a condition over place names that must hold for it to be enabled.
 */
public class PndEnablingFunctionProperty implements IPNProperty {

    private final String expression;

    /**
     * @param expression the expression text, may be null (none)
     */
    public PndEnablingFunctionProperty(String expression) {
        this.expression = expression;
    }

    public String getExpression() {
        return expression;
    }

    @Override
    public void accept(IPNPropertyVisitor v) {
        v.visitEnablingFunctionProperty(this);
    }
}
