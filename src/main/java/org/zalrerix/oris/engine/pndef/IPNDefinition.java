package org.zalrerix.oris.engine.pndef;

/**
 * Engine-neutral builder of a net definition, filled by a document: first places and transitions,
 * then arcs between the ids they returned, then the properties of each element.
 */
public interface IPNDefinition {

    /**
     * Adds a place.
     *
     * @param name the name given by the user
     * @return the engine id of the new place
     */
    String addPlace(String name);

    /**
     * Adds a transition.
     *
     * @param name the name given by the user
     * @return the engine id of the new transition
     */
    String addTransition(String name);

    /**
     * Adds an arc: from a place to a transition it is an input arc, from a transition to a place
     * an output arc.
     *
     * @param fromId id of the source element, may be null
     * @param toId id of the target element, may be null
     * @return the engine id of the arc, null when it was not added
     */
    String addArc(String fromId, String toId);

    /**
     * Adds an inhibitor arc from a place to a transition.
     *
     * @param fromId id of the place, may be null
     * @param toId id of the transition, may be null
     * @return the engine id of the arc, null when it was not added
     */
    String addInhibitorArc(String fromId, String toId);

    /**
     * Attaches a property to an element.
     *
     * @param id the element id, may be null (the property is then ignored)
     * @param property the property
     */
    void addProperty(String id, IPNProperty property);
}
