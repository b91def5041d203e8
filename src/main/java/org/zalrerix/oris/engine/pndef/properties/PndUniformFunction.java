/*
 * Immutable uniform distribution for a stochastic transition, reached through
 * PndStochasticTransitionProperty; eft and lft bound the delay and are kept as exact BigDecimal
 * values.
 */
package org.zalrerix.oris.engine.pndef.properties;

import java.math.BigDecimal;

/**
 * Uniform delay on [eft, lft].
 */
public class PndUniformFunction implements IStochasticFunction {

    private final BigDecimal eft;
    private final BigDecimal lft;

    public PndUniformFunction(BigDecimal eft, BigDecimal lft) {
        this.eft = eft;
        this.lft = lft;
    }

    public BigDecimal getEft() {
        return eft;
    }

    public BigDecimal getLft() {
        return lft;
    }
}
