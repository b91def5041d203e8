package org.zalrerix.oris.engine.pndef.properties;

import org.zalrerix.oris.engine.pndef.IPNProperty;

/**
 * Reset set of a transition: names of the transitions, separated by ',', whose clocks restart when it fires.
 */
public class PndResetTransitionsProperty implements IPNProperty {

    private final String expression;

    /**
     * @param expression the expression text, may be null (none)
     */
    public PndResetTransitionsProperty(String expression) {
        this.expression = expression;
    }

    public String getExpression() {
        return expression;
    }

    @Override
    public void accept(IPNPropertyVisitor v) {
        v.visitResetTransitionsProperty(this);
    }
}
