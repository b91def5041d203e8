package org.zalrerix.oris.engine.pndef.properties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.zalrerix.oris.utils.TimeInterval;

/**
 * Piecewise expolynomial density: on the i-th interval the density is the i-th expression in
 * <code>x</code> times the normalization factor. A single expolynomial is one piece.
 */
public class PndExpolynomialPiecewiseFunction implements IStochasticFunction {

    private final List<TimeInterval> timeIntervals;
    private final List<String> expressions;
    private final double normalizationFactor;

    /**
     * @param timeIntervals the intervals of the pieces (copied)
     * @param expressions one expression per interval (copied)
     * @param normalizationFactor factor scaling all pieces
     */
    public PndExpolynomialPiecewiseFunction(List<TimeInterval> timeIntervals, List<String> expressions,
            double normalizationFactor) {
        this.timeIntervals = Collections.unmodifiableList(new ArrayList<>(timeIntervals));
        this.expressions = Collections.unmodifiableList(new ArrayList<>(expressions));
        this.normalizationFactor = normalizationFactor;
    }

    public List<TimeInterval> getTimeIntervals() {
        return timeIntervals;
    }

    public List<String> getExpressions() {
        return expressions;
    }

    public double getNormalizationFactor() {
        return normalizationFactor;
    }
}
