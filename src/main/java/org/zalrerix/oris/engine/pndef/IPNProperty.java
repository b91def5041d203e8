package org.zalrerix.oris.engine.pndef;

import org.zalrerix.oris.engine.pndef.properties.IPNPropertyVisitor;

/**
 * Engine-side property of a net element.
 */
public interface IPNProperty {

    /**
     * Calls the visit method of the visitor matching this property.
     *
     * @param v the visitor
     */
    void accept(IPNPropertyVisitor v);
}
