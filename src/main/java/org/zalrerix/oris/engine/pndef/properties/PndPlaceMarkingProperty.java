/*
 * Immutable property carrying a place's initial token count; accept routes it to
 * visitMarkingProperty, where the visiting engine reads it through getTokenCount.
 */
package org.zalrerix.oris.engine.pndef.properties;

import org.zalrerix.oris.engine.pndef.IPNProperty;

/**
 * Initial number of tokens of a place.
 */
public class PndPlaceMarkingProperty implements IPNProperty {

    private final int tokenCount;

    public PndPlaceMarkingProperty(int tokenCount) {
        this.tokenCount = tokenCount;
    }

    public int getTokenCount() {
        return tokenCount;
    }

    @Override
    public void accept(IPNPropertyVisitor v) {
        v.visitMarkingProperty(this);
    }
}
