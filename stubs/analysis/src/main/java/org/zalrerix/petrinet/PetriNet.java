// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.petrinet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A Petri net: places and transitions by name, input (pre), output (post) and inhibitor arcs of
 * multiplicity one (repeat an arc for more).
 */
public class PetriNet {

	private final Map<String, Place> places = new LinkedHashMap<>();
	private final Map<String, Transition> transitions = new LinkedHashMap<>();

	/**
	 * @throws IllegalArgumentException when a place has that name already
	 */
	public Place addPlace(String name) {
		if (places.containsKey(name))
			throw new IllegalArgumentException("Duplicate place " + name);
		Place p = new Place(name);
		places.put(name, p);
		return p;
	}

	/**
	 * @throws IllegalArgumentException when a transition has that name already
	 */
	public Transition addTransition(String name) {
		if (transitions.containsKey(name))
			throw new IllegalArgumentException("Duplicate transition " + name);
		Transition t = new Transition(name);
		transitions.put(name, t);
		return t;
	}

	/** Adds an input arc: firing t takes a token from p. */
	public void addPrecondition(Place p, Transition t) {
		t.pre.add(p);
	}

	/** Adds an output arc: firing t puts a token in p. */
	public void addPostcondition(Transition t, Place p) {
		t.post.add(p);
	}

	/** Adds an inhibitor arc: t is disabled while p holds a token. */
	public void addInhibitorArc(Place p, Transition t) {
		t.inhibitors.add(p);
	}

	/** @return the place with that name, or null */
	public Place getPlace(String name) {
		return places.get(name);
	}

	/** @return the transition with that name, or null */
	public Transition getTransition(String name) {
		return transitions.get(name);
	}

	/** @return the transitions in the order they were added */
	public Collection<Transition> getTransitions() {
		return Collections.unmodifiableCollection(transitions.values());
	}

	/** @return the place names in the order they were added */
	public Collection<String> getPlaceNames() {
		return new ArrayList<>(places.keySet());
	}

	/** @return the transition names in the order they were added */
	public Collection<String> getTransitionNames() {
		return new ArrayList<>(transitions.keySet());
	}

	/**
	 * @return whether t is enabled: its input places hold enough tokens, its inhibitor places are
	 *         empty and its enabling condition holds
	 */
	public boolean isEnabled(Transition t, Marking m) {
		for (Place p : t.pre)
			if (m.getTokens(p.getName()) < Collections.frequency(t.pre, p))
				return false;
		for (Place p : t.inhibitors)
			if (m.getTokens(p.getName()) >= Collections.frequency(t.inhibitors, p))
				return false;
		return t.conditionHolds(m);
	}

	/**
	 * @return the marking after firing t: input tokens removed, output tokens added, then the
	 *         marking update run; m itself is not changed
	 */
	public Marking fire(Transition t, Marking m) {
		Marking next = new Marking(m);
		for (Place p : t.pre)
			next.setTokens(p.getName(), next.getTokens(p.getName()) - 1);
		for (Place p : t.post)
			next.setTokens(p.getName(), next.getTokens(p.getName()) + 1);
		t.update(next);
		return next;
	}
}
