/*
 * Double dispatch over engine-side net properties: each property's accept calls one of these six
 * methods with itself, so an engine handles every shown property kind by implementing them all.
 */
package org.zalrerix.oris.engine.pndef.properties;

/**
 * Visitor over the engine-side properties of a net definition.
 */
public interface IPNPropertyVisitor {

    void visitTimedProperty(PndTimedTransitionProperty tp);

    void visitStochasticProperty(PndStochasticTransitionProperty sp);

    void visitMarkingProperty(PndPlaceMarkingProperty mp);

    void visitEnablingFunctionProperty(PndEnablingFunctionProperty efp);

    void visitMarkingUpdateProperty(PndMarkingUpdateProperty mup);

    void visitResetTransitionsProperty(PndResetTransitionsProperty rtp);
}
