/*
 * Builds a PetriNet and its default marking from a sequence of add calls. Places and transitions
 * get generated ids, and later arcs and properties refer to the net through those ids. addProperty
 * stores the target element in the place and transition fields, then dispatches the property back
 * through the visitor methods, which apply it to whichever element is set. A name that is null or
 * already in the net becomes an entry in the problem list instead of an element, and its call
 * returns null. Arcs or properties that later name that null id are then ignored.
 */
package org.zalrerix.oris.sirio.engine;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zalrerix.oris.engine.pndef.IPNProperty;
import org.zalrerix.oris.engine.pndef.properties.IPNPropertyVisitor;
import org.zalrerix.oris.engine.pndef.properties.IStochasticFunction;
import org.zalrerix.oris.engine.pndef.properties.PndDeterministicFunction;
import org.zalrerix.oris.engine.pndef.properties.PndEnablingFunctionProperty;
import org.zalrerix.oris.engine.pndef.properties.PndErlangFunction;
import org.zalrerix.oris.engine.pndef.properties.PndExpolynomialPiecewiseFunction;
import org.zalrerix.oris.engine.pndef.properties.PndExponentialFunction;
import org.zalrerix.oris.engine.pndef.properties.PndImmediateFunction;
import org.zalrerix.oris.engine.pndef.properties.PndMarkingUpdateProperty;
import org.zalrerix.oris.engine.pndef.properties.PndPlaceMarkingProperty;
import org.zalrerix.oris.engine.pndef.properties.PndResetTransitionsProperty;
import org.zalrerix.oris.engine.pndef.properties.PndStochasticTransitionProperty;
import org.zalrerix.oris.engine.pndef.properties.PndTimedTransitionProperty;
import org.zalrerix.oris.engine.pndef.properties.PndUniformFunction;
import org.zalrerix.oris.utils.TimeInterval;
import org.zalrerix.petrinet.Distribution;
import org.zalrerix.petrinet.Marking;
import org.zalrerix.petrinet.PetriNet;
import org.zalrerix.petrinet.Place;
import org.zalrerix.petrinet.Transition;

/**
 * Builds the analysis net from the calls of a document, applying each property through its
 * visit method. Faults that keep an element out of the net (a duplicate name, an arc between two
 * places) are kept as problems for the engine to report.
 */
public class PNDefinition extends AbstractPNDefinition implements IPNPropertyVisitor {
	private final PetriNet petriNet = new PetriNet();
	private final Marking defaultMarking = new Marking();
	/**
	 * Keyed by the generated id, such as place0, not by the place name; the transition map works
	 * the same way.
	 */
	private final Map<String, Place> places = new HashMap<>();
	private final Map<String, Transition> transitions = new HashMap<>();
	private final List<String> problems = new ArrayList<>();
	/**
	 * Counter for arc ids. Only arcs that are actually added advance it, so a rejected arc leaves
	 * no gap in the numbering.
	 */
	private int arcs;
	/** The element whose property is being visited; one of them is null. */
	private Place place;
	private Transition transition;

	@Override
	public String addPlace(String name) {
		if (name == null || petriNet.getPlace(name) != null) {
			problems.add(name == null ? "A place has no name" : "Two places are named " + name);
			return null;
		}
		// The id uses the map size before insertion, so ids run place0, place1, and so on, in the
		// order of successful additions. A rejected name does not use up a number.
		String id = "place" + places.size();
		places.put(id, petriNet.addPlace(name));
		return id;
	}

	@Override
	public String addTransition(String name) {
		if (name == null || petriNet.getTransition(name) != null) {
			problems.add(name == null ? "A transition has no name" : "Two transitions are named " + name);
			return null;
		}
		String id = "transition" + transitions.size();
		transitions.put(id, petriNet.addTransition(name));
		return id;
	}

	@Override
	public String addArc(String fromId, String toId) {
		// Only place-to-transition pairs (preconditions) and transition-to-place pairs
		// (postconditions) are accepted. Any other pair, including unknown or null ids, adds
		// nothing and returns null.
		if (places.containsKey(fromId) && transitions.containsKey(toId))
			petriNet.addPrecondition(places.get(fromId), transitions.get(toId));
		else if (transitions.containsKey(fromId) && places.containsKey(toId))
			petriNet.addPostcondition(transitions.get(fromId), places.get(toId));
		else
			return null;
		// Post-increment makes the first arc arc0. The counter is shared with inhibitor arcs, so
		// the two kinds are numbered in one sequence.
		return "arc" + arcs++;
	}

	@Override
	public String addInhibitorArc(String fromId, String toId) {
		// Inhibitor arcs go only from a place to a transition; the reverse direction, or an
		// unknown id, returns null.
		if (!places.containsKey(fromId) || !transitions.containsKey(toId))
			return null;
		petriNet.addInhibitorArc(places.get(fromId), transitions.get(toId));
		return "arc" + arcs++;
	}

	@Override
	public void addProperty(String id, IPNProperty property) {
		// Both fields are reassigned on every call, so a visitor never sees the element of an
		// earlier call. Place and transition ids have different prefixes, so at most one of the
		// two is non-null, and an id matching neither skips the property.
		place = places.get(id);
		transition = transitions.get(id);
		if (place != null || transition != null)
			property.accept(this);
	}

	@Override
	public PetriNet getPetriNet() {
		return petriNet;
	}

	@Override
	public Marking getDefaultMarking() {
		return defaultMarking;
	}

	/**
	 * @return the faults met while building
	 */
	public List<String> getProblems() {
		// Returns the field itself, so problems recorded by later calls also appear in a list
		// fetched earlier.
		return problems;
	}

	@Override
	public void visitMarkingProperty(PndPlaceMarkingProperty mp) {
		// Marking properties apply only to places, and the marking is keyed by place name. A
		// negative token count is clamped, so -3 becomes 0.
		if (place != null)
			defaultMarking.setTokens(place.getName(), Math.max(0, mp.getTokenCount()));
	}

	/**
	 * A plain timed transition only gets its interval: it stays without a distribution.
	 */
	@Override
	public void visitTimedProperty(PndTimedTransitionProperty tp) {
		if (transition != null)
			transition.setTimeInterval(tp.getTimeInterval().getEft().bigDecimalValue(), tp.getTimeInterval().getLft().bigDecimalValue());
	}

	@Override
	public void visitStochasticProperty(PndStochasticTransitionProperty sp) {
		// A stochastic property with no function leaves the transition unchanged.
		if (transition != null && sp.getFunction() != null)
			transition.setDistribution(toDistribution(sp.getFunction()));
	}

	@Override
	public void visitEnablingFunctionProperty(PndEnablingFunctionProperty efp) {
		if (transition != null)
			transition.setEnablingCondition(efp.getExpression());
	}

	@Override
	public void visitMarkingUpdateProperty(PndMarkingUpdateProperty mup) {
		if (transition != null)
			transition.setMarkingUpdate(mup.getExpression());
	}

	@Override
	public void visitResetTransitionsProperty(PndResetTransitionsProperty rtp) {
		if (transition != null)
			transition.setResetTransitions(rtp.getExpression());
	}

	/**
	 * Tests the function against each editor function class in turn and calls the matching
	 * Distribution factory. Anything not matched by the earlier checks is treated as a piecewise
	 * expolynomial.
	 */
	private static Distribution toDistribution(IStochasticFunction f) {
		if (f instanceof PndImmediateFunction i)
			return Distribution.immediate(i.getWeight(), i.getPriority());
		if (f instanceof PndDeterministicFunction d)
			return Distribution.deterministic(d.getValue(), d.getWeight(), d.getPriority());
		if (f instanceof PndUniformFunction u)
			return Distribution.uniform(u.getEft(), u.getLft());
		if (f instanceof PndExponentialFunction e)
			return Distribution.exponential(e.getLambda());
		if (f instanceof PndErlangFunction e)
			return Distribution.erlang(e.getK(), e.getLambda());
		PndExpolynomialPiecewiseFunction p = (PndExpolynomialPiecewiseFunction) f;
		// Splits the intervals into parallel lists of lower and upper bounds. Index i of each list
		// belongs to the i-th piece and to its expression.
		List<BigDecimal> efts = new ArrayList<>(), lfts = new ArrayList<>();
		for (TimeInterval ti : p.getTimeIntervals()) {
			efts.add(ti.getEft().bigDecimalValue());
			lfts.add(ti.getLft().bigDecimalValue());
		}
		return Distribution.expolynomial(efts, lfts, p.getExpressions(), p.getNormalizationFactor());
	}
}
