package org.zalrerix.oris.engine.pndef.properties;

import java.math.BigDecimal;

/**
 * Deterministic delay; weight and priority settle transitions that fire at the same instant.
 */
public class PndDeterministicFunction implements IStochasticFunction {

    private final BigDecimal value;
    private final String weight;
    private final int priority;

    /**
     * @param value the delay
     * @param weight numeric expression, possibly over place names
     * @param priority higher fires first
     */
    public PndDeterministicFunction(BigDecimal value, String weight, int priority) {
        this.value = value;
        this.weight = weight;
        this.priority = priority;
    }

    public BigDecimal getValue() {
        return value;
    }

    public String getWeight() {
        return weight;
    }

    public int getPriority() {
        return priority;
    }
}
