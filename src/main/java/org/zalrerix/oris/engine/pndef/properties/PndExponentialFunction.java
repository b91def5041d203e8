package org.zalrerix.oris.engine.pndef.properties;

/**
 * Exponential distribution whose rate is a numeric expression, possibly over place names.
 */
public class PndExponentialFunction implements IStochasticFunction {

    private final String lambda;

    public PndExponentialFunction(String lambda) {
        this.lambda = lambda;
    }

    public String getLambda() {
        return lambda;
    }
}
