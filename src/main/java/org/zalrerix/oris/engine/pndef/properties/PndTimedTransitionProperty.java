/*
 * Immutable property holding the firing interval of a timed transition; accept routes it to
 * visitTimedProperty, where an engine reads it through getTimeInterval.
 */
package org.zalrerix.oris.engine.pndef.properties;

import org.zalrerix.oris.engine.pndef.IPNProperty;
import org.zalrerix.oris.utils.TimeInterval;

/**
 * Firing interval [eft, lft] of a timed (non-stochastic) transition.
 */
public class PndTimedTransitionProperty implements IPNProperty {

    /**
     * The constructor keeps the reference it is given, unlike the piecewise function, which copies
     * its lists.
     */
    private final TimeInterval timeInterval;

    public PndTimedTransitionProperty(TimeInterval timeInterval) {
        this.timeInterval = timeInterval;
    }

    public TimeInterval getTimeInterval() {
        return timeInterval;
    }

    @Override
    public void accept(IPNPropertyVisitor v) {
        v.visitTimedProperty(this);
    }
}
