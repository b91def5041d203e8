// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.models.stpn.trans;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.zalrerix.models.analysis.AnalysisLogger;
import org.zalrerix.models.analysis.AnalysisMonitor;
import org.zalrerix.models.stpn.TransientSolution;
import org.zalrerix.models.stpn.trees.DeterministicEnablingState;
import org.zalrerix.petrinet.Distribution;
import org.zalrerix.petrinet.Expression;
import org.zalrerix.petrinet.Marking;
import org.zalrerix.petrinet.MarkingCondition;
import org.zalrerix.petrinet.MarkingUpdate;
import org.zalrerix.petrinet.PetriNet;
import org.zalrerix.petrinet.Transition;

/**
 * Transient analysis of a stochastic Petri net, estimated by a seeded discrete-event simulation:
 * the probability of each marking at times 0, step, 2 step, ... below the time bound.
 * Immediate transitions fire first (higher priority, then at random by weight); timed ones race,
 * each drawing its delay when newly enabled and keeping it while enabled, drawing again when
 * reset (exponential delays are drawn again after every firing, which their lack of memory
 * allows). Markings meeting the stop condition are absorbing; only markings meeting the marking
 * filter are columns of the solution.
 */
public class RegTransient {

	/** Runs used when the allowed error is zero. */
	static final int DEFAULT_RUNS = 10000;
	/** Firings at one instant after which the net is taken to be stuck in a zero-time loop. */
	private static final int MAX_FIRINGS_AT_ONE_INSTANT = 100000;
	private static final long SEED = 1;

	private BigDecimal error = BigDecimal.ZERO;
	private BigDecimal timeBound;
	private BigDecimal timeStep;
	private int localEvaluationPeriod = 1;
	private int globalEvaluationPeriod = 1;
	private MarkingCondition stopCondition = MarkingCondition.NONE;
	private MarkingCondition markingFilter = MarkingCondition.ANY;
	private AnalysisLogger logger;
	private AnalysisMonitor monitor;

	private RegTransient() {
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Configures an analysis; time bound and time step are required.
	 */
	public static class Builder {
		private final RegTransient a = new RegTransient();

		/**
		 * Sets the allowed error: the half-width of the 95% confidence interval of each probability,
		 * which fixes the number of runs; zero uses a fixed number of runs.
		 */
		public Builder greedyPolicy(BigDecimal timeBound, BigDecimal error) {
			a.timeBound = timeBound;
			a.error = error;
			return this;
		}

		/** Markings meeting the condition are absorbing. */
		public Builder stopOn(MarkingCondition condition) {
			a.stopCondition = condition;
			return this;
		}

		/** Only markings meeting the condition become columns of the solution. */
		public Builder markingFilter(MarkingCondition condition) {
			a.markingFilter = condition;
			return this;
		}

		public Builder timeBound(BigDecimal timeBound) {
			a.timeBound = timeBound;
			return this;
		}

		public Builder timeStep(BigDecimal timeStep) {
			a.timeStep = timeStep;
			return this;
		}

		/** Steps between evaluations within a run; a simulation evaluates at every step. */
		public Builder localEvaluationPeriod(int period) {
			a.localEvaluationPeriod = period;
			return this;
		}

		/** Steps between the samples of the solution. */
		public Builder globalEvaluationPeriod(int period) {
			a.globalEvaluationPeriod = period;
			return this;
		}

		public Builder logger(AnalysisLogger logger) {
			a.logger = logger;
			return this;
		}

		public Builder monitor(AnalysisMonitor monitor) {
			a.monitor = monitor;
			return this;
		}

		/**
		 * @throws IllegalArgumentException when a value is missing or out of range
		 */
		public RegTransient build() {
			if (a.timeBound == null || a.timeBound.signum() < 0)
				throw new IllegalArgumentException("The time bound must not be negative");
			if (a.timeStep == null || a.timeStep.signum() <= 0)
				throw new IllegalArgumentException("The time step must be positive");
			if (a.error == null || a.error.signum() < 0)
				throw new IllegalArgumentException("The allowed error must not be negative");
			if (a.localEvaluationPeriod < 1 || a.globalEvaluationPeriod < 1)
				throw new IllegalArgumentException("The evaluation periods must be at least 1 step");
			return a;
		}
	}

	/**
	 * @return why the net cannot be simulated, one message per fault; empty when it can
	 */
	public List<String> checkNet(PetriNet net) {
		List<String> problems = new ArrayList<>();
		Collection<String> places = net.getPlaceNames();
		for (Transition t : net.getTransitions()) {
			String problem;
			if (t.getDistribution() == null)
				problem = "has no stochastic distribution";
			else
				problem = t.getDistribution().check(places);
			if (problem == null)
				problem = unknownNames("enabling condition", t.getEnablingCondition(), places);
			if (problem == null)
				problem = unknownNames("marking update", t.getMarkingUpdate(), places);
			if (problem == null)
				problem = unknownNames("reset transitions", t.getResetTransitions(), net.getTransitionNames());
			if (problem != null)
				problems.add("Transition " + t.getName() + (t.getDistribution() == null ? " " : ": ") + problem);
		}
		return problems;
	}

	private static String unknownNames(String what, String text, Collection<String> known) {
		if (text == null || text.isBlank())
			return null;
		try {
			Collection<String> names = switch (what) {
			case "enabling condition" -> Expression.parseCondition(text).getNames();
			case "marking update" -> new MarkingUpdate(text).getNames();
			default -> Expression.parseNameList(text);
			};
			for (String name : names)
				if (!known.contains(name))
					return "the " + what + " names the unknown " + name;
			return null;
		} catch (IllegalArgumentException e) {
			return "bad " + what + ": " + e.getMessage();
		}
	}

	/**
	 * Estimates the transient probabilities of the markings reached from the initial one. When
	 * the monitor asks to stop, the runs done so far make the estimate.
	 *
	 * @throws IllegalArgumentException when the net cannot be simulated (see checkNet)
	 * @throws IllegalStateException when transitions fire without end at one instant
	 */
	public TransientSolution<DeterministicEnablingState, Marking> compute(PetriNet net, Marking initialMarking) {
		List<String> problems = checkNet(net);
		if (!problems.isEmpty())
			throw new IllegalArgumentException(problems.get(0));
		long started = System.currentTimeMillis();
		BigDecimal step = timeStep.multiply(BigDecimal.valueOf(globalEvaluationPeriod));
		int samples = Math.max(1, timeBound.divide(step, 0, RoundingMode.FLOOR).intValue());
		double[] times = new double[samples];
		for (int i = 0; i < samples; i++)
			times[i] = step.multiply(BigDecimal.valueOf(i)).doubleValue();
		int runs = error.signum() > 0 ? (int) Math.ceil(0.9604 / (error.doubleValue() * error.doubleValue())) : DEFAULT_RUNS;
		log("Simulating " + runs + " runs up to time " + timeBound.toPlainString() + ", sampled every "
				+ step.toPlainString());

		Marking initial = new Marking(initialMarking);
		Random random = new Random(SEED);
		Map<Marking, double[]> counts = new LinkedHashMap<>();
		int done = 0;
		int percent = -1;
		while (done < runs) {
			if (monitor != null && monitor.interruptRequested()) {
				log("Interrupted after " + done + " runs");
				break;
			}
			simulate(net, initial, times, random, counts);
			done++;
			if (monitor != null && done * 100L / runs != percent) {
				percent = (int) (done * 100L / runs);
				monitor.notifyProgress(percent);
			}
		}

		List<Marking> columns = new ArrayList<>(counts.keySet());
		double[][][] solution = new double[samples][1][columns.size()];
		for (int k = 0; k < columns.size(); k++) {
			double[] c = counts.get(columns.get(k));
			for (int i = 0; i < samples; i++)
				solution[i][0][k] = done == 0 ? 0 : c[i] / done;
		}
		log(done + " runs, " + columns.size() + " markings, " + (System.currentTimeMillis() - started) + " ms");
		return new TransientSolution<>(List.of(new DeterministicEnablingState(initial)), columns, step, solution);
	}

	private void log(String message) {
		if (logger != null)
			logger.log(message);
	}

	/** One run, adding 1 at each sample to the count of the marking held then. */
	private void simulate(PetriNet net, Marking initial, double[] times, Random random, Map<Marking, double[]> counts) {
		Marking m = initial;
		double t = 0;
		int next = 0;
		int firingsNow = 0;
		Map<Transition, Double> clocks = new LinkedHashMap<>();
		for (Transition u : net.getTransitions())
			if (!u.getDistribution().isImmediate() && net.isEnabled(u, m))
				clocks.put(u, u.getDistribution().sample(random, m));
		while (true) {
			if (stopCondition.evaluate(m)) {
				while (next < times.length)
					record(counts, m, next++, times.length);
				return;
			}
			List<Transition> due = new ArrayList<>();
			for (Transition u : net.getTransitions())
				if (u.getDistribution().isImmediate() && net.isEnabled(u, m))
					due.add(u);
			double when = t;
			if (due.isEmpty()) {
				when = Double.POSITIVE_INFINITY;
				for (Map.Entry<Transition, Double> e : clocks.entrySet()) {
					if (e.getValue() < when) {
						when = e.getValue();
						due.clear();
					}
					if (e.getValue() == when)
						due.add(e.getKey());
				}
			}
			while (next < times.length && times[next] < when)
				record(counts, m, next++, times.length);
			if (next >= times.length || due.isEmpty())
				return;
			firingsNow = when == t ? firingsNow + 1 : 0;
			if (firingsNow > MAX_FIRINGS_AT_ONE_INSTANT)
				throw new IllegalStateException("Transitions fire without end at time " + t + " from marking " + m);
			Transition fired = choose(due, m, random);
			t = when;
			Marking reached = net.fire(fired, m);
			Map<Transition, Double> kept = new LinkedHashMap<>();
			for (Transition u : net.getTransitions()) {
				Distribution d = u.getDistribution();
				if (d.isImmediate() || !net.isEnabled(u, reached))
					continue;
				Double clock = clocks.get(u);
				if (clock == null || u == fired || fired.resets(u) || d.isMemoryless())
					clock = t + d.sample(random, reached);
				kept.put(u, clock);
			}
			clocks = kept;
			m = reached;
		}
	}

	private void record(Map<Marking, double[]> counts, Marking m, int sample, int samples) {
		if (markingFilter.evaluate(m))
			counts.computeIfAbsent(m, k -> new double[samples])[sample]++;
	}

	/** Picks among the highest priority at random in proportion to the weights. */
	private static Transition choose(List<Transition> due, Marking m, Random random) {
		if (due.size() == 1)
			return due.get(0);
		int priority = Integer.MIN_VALUE;
		for (Transition u : due)
			priority = Math.max(priority, u.getDistribution().getPriority());
		List<Transition> top = new ArrayList<>();
		List<Double> weights = new ArrayList<>();
		double total = 0;
		for (Transition u : due)
			if (u.getDistribution().getPriority() == priority) {
				double w = Math.max(0, u.getDistribution().weight(m));
				top.add(u);
				weights.add(w);
				total += w;
			}
		if (total <= 0)
			return top.get(random.nextInt(top.size()));
		double r = random.nextDouble() * total;
		for (int i = 0; i < top.size(); i++) {
			r -= weights.get(i);
			if (r < 0)
				return top.get(i);
		}
		return top.get(top.size() - 1);
	}
}
