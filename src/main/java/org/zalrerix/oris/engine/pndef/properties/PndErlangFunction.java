package org.zalrerix.oris.engine.pndef.properties;

import java.math.BigDecimal;

/**
 * Erlang delay: the sum of k exponential delays of rate lambda.
 */
public class PndErlangFunction implements IStochasticFunction {

    private final int k;
    private final BigDecimal lambda;

    public PndErlangFunction(int k, BigDecimal lambda) {
        this.k = k;
        this.lambda = lambda;
    }

    public int getK() {
        return k;
    }

    public BigDecimal getLambda() {
        return lambda;
    }
}
