package org.zalrerix.oris.engine.pndef.properties;

/**
 * Immediate firing: among enabled immediate transitions the highest priority fires, ties are
 * broken at random in proportion to the weights.
 */
public class PndImmediateFunction implements IStochasticFunction {

    private final String weight;
    private final int priority;

    /**
     * @param weight numeric expression, possibly over place names
     * @param priority higher fires first
     */
    public PndImmediateFunction(String weight, int priority) {
        this.weight = weight;
        this.priority = priority;
    }

    public String getWeight() {
        return weight;
    }

    public int getPriority() {
        return priority;
    }
}
