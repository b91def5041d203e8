package org.zalrerix.oris.engine.pndef.properties;

import org.zalrerix.oris.engine.pndef.IPNProperty;

/**
 * Distribution of a stochastic transition.
 */
public class PndStochasticTransitionProperty implements IPNProperty {

    private final IStochasticFunction function;

    /**
     * @param function the distribution, may be null (none chosen)
     */
    public PndStochasticTransitionProperty(IStochasticFunction function) {
        this.function = function;
    }

    public IStochasticFunction getFunction() {
        return function;
    }

    @Override
    public void accept(IPNPropertyVisitor v) {
        v.visitStochasticProperty(this);
    }
}
