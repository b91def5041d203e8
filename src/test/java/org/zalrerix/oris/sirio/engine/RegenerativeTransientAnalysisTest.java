/*
 * Runs the regenerative transient analysis outside the editor. Nets are built directly into an
 * engine definition, run checks that canAnalyze accepts them, sets the configuration panel's
 * private fields on the Swing thread, applies them and executes. Tests then compare the sampled
 * solution with closed forms such as exp(-t). A recording controller collects log lines and
 * progress messages and can ask for interruption. Further tests cover the errors canAnalyze
 * reports and the expression checks of SirioPNValidator.
 */
package org.zalrerix.oris.sirio.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import java.awt.Component;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.zalrerix.models.stpn.TransientSolution;
import org.zalrerix.oris.engine.IRunnerController;
import org.zalrerix.oris.engine.pndef.IPNDefinition;
import org.zalrerix.oris.engine.pndef.properties.IStochasticFunction;
import org.zalrerix.oris.engine.pndef.properties.PndDeterministicFunction;
import org.zalrerix.oris.engine.pndef.properties.PndEnablingFunctionProperty;
import org.zalrerix.oris.engine.pndef.properties.PndExpolynomialPiecewiseFunction;
import org.zalrerix.oris.engine.pndef.properties.PndExponentialFunction;
import org.zalrerix.oris.engine.pndef.properties.PndImmediateFunction;
import org.zalrerix.oris.engine.pndef.properties.PndMarkingUpdateProperty;
import org.zalrerix.oris.engine.pndef.properties.PndPlaceMarkingProperty;
import org.zalrerix.oris.engine.pndef.properties.PndResetTransitionsProperty;
import org.zalrerix.oris.engine.pndef.properties.PndStochasticTransitionProperty;
import org.zalrerix.oris.engine.pndef.properties.PndTimedTransitionProperty;
import org.zalrerix.oris.sirio.validator.SirioPNValidator;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.TimeInterval;

/**
 * Runs the regenerative transient analysis as the program does: definition, canAnalyze,
 * instance, configuration through its panel, execute, solution and result component.
 */
class RegenerativeTransientAnalysisTest {
	/**
	 * JUnit Jupiter creates a new test instance for each test by default, so each test gets a
	 * fresh engine and controller, including a cleared interrupt flag.
	 */
	private final RegenerativeTransientAnalysisEngine engine = new RegenerativeTransientAnalysisEngine();
	private final Controller controller = new Controller();

	/**
	 * Keeps every message it receives, so tests can inspect them afterwards. execute sees the
	 * interrupt flag through isInterruptionRequested.
	 */
	private static class Controller implements IRunnerController {
		final List<String> log = new ArrayList<>();
		final List<String> progress = new ArrayList<>();
		boolean interrupt;

		@Override
		public boolean isInterruptionRequested() {
			return interrupt;
		}

		@Override
		public void notifyProgress(String msg) {
			progress.add(msg);
		}

		@Override
		public void log(String str) {
			log.add(str);
		}
	}

	/** p0 with one token, then t0 to p1, t1 to p2 ... one transition per function. */
	private IPNDefinition chain(IStochasticFunction... functions) {
		// Only p0 is marked, so the single token moves one place forward each time a transition
		// fires. For example, chain(f0, f1) gives p0(1) -> t0 -> p1(0) -> t1 -> p2(0).
		IPNDefinition def = engine.createPNDefinition();
		String place = def.addPlace("p0");
		def.addProperty(place, new PndPlaceMarkingProperty(1));
		for (int i = 0; i < functions.length; i++) {
			String t = def.addTransition("t" + i);
			String next = def.addPlace("p" + (i + 1));
			def.addArc(place, t);
			def.addArc(t, next);
			def.addProperty(t, new PndStochasticTransitionProperty(functions[i]));
			def.addProperty(next, new PndPlaceMarkingProperty(0));
			// The next transition takes its input from the place just created.
			place = next;
		}
		return def;
	}

	/**
	 * getDeclaredField sees only fields declared on the runtime class itself, so an inherited
	 * field throws NoSuchFieldException.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** Configures through the panel's fields (text by field name, a checked box by "checked:name"), then runs. */
	private RegenerativeTransientAnalysisInstance run(IPNDefinition def, Map<String, String> config) throws Exception {
		// An empty list means the engine reported no problems; any message fails the run before it
		// starts.
		assertEquals(List.of(), engine.canAnalyze(def));
		RegenerativeTransientAnalysisInstance instance = (RegenerativeTransientAnalysisInstance) engine.createInstance(def);
		// Any exception inside the lambda is wrapped in IllegalStateException, which invokeAndWait
		// passes back to the test as InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			try {
				// This call comes before the panel field is read, and the validity callback is
				// ignored.
				instance.getConfigurationComponent(valid -> {
				});
				Object panel = field(instance, "panel");
				// "checked:" is 8 characters, so "checked:cumulativeRewardsCheck" names the box
				// cumulativeRewardsCheck and its value is parsed as a boolean. Any other key names
				// a text field and its value is written as text.
				for (Map.Entry<String, String> e : config.entrySet())
					if (e.getKey().startsWith("checked:"))
						((JCheckBox) field(panel, e.getKey().substring(8))).setSelected(Boolean.parseBoolean(e.getValue()));
					else
						((JTextField) field(panel, e.getKey())).setText(e.getValue());
				// applyConfiguration runs after all fields are written, so execute sees every
				// value.
				instance.applyConfiguration();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// execute returns false when interrupted (see interruptedAnalysisDoesNotComplete), so this
		// asserts the run completed.
		assertTrue(instance.execute(controller));
		return instance;
	}

	/** Values over time of the column labelled so. */
	private static double[] column(TransientSolution<?, ?> s, String label) {
		// When several columns carry the label, the last one wins. Each value is read from index 0
		// of the middle dimension of that sample's matrix.
		double[] values = new double[s.getSamplesNumber()];
		int k = -1;
		for (int c = 0; c < s.getColumnStates().size(); c++)
			if (s.getColumnStates().get(c).toString().equals(label))
				k = c;
		assertTrue(k >= 0, label + " not among " + s.getColumnStates());
		for (int i = 0; i < values.length; i++)
			values[i] = s.getSolution()[i][0][k];
		return values;
	}

	/**
	 * The labels are the toString of each column state, kept in column order.
	 */
	private static List<String> labels(TransientSolution<?, ?> s) {
		List<String> labels = new ArrayList<>();
		for (Object c : s.getColumnStates())
			labels.add(c.toString());
		return labels;
	}

	@Test
	void exponentialDelayEmptiesItsPlaceAsExpMinusT() throws Exception {
		// This run sets only the allowed error, and the asserts below fix the default sampling: 50
		// samples at step 0.1.
		RegenerativeTransientAnalysisInstance instance = run(chain(new PndExponentialFunction("1")),
				Map.of("allowedErrorText", "0.01"));
		TransientSolution<?, ?> s = instance.getSolution();
		assertEquals(50, s.getSamplesNumber());
		assertEquals(0, new BigDecimal("0.1").compareTo(s.getStep()));
		double[] p0 = column(s, "p0=1");
		// Sample i lies at time 0.1 * i, and P(p0 = 1) = exp(-t) for rate 1; at sample 10 that is
		// about 0.368, within 0.02.
		for (int i = 0; i < p0.length; i++)
			assertEquals(Math.exp(-0.1 * i), p0[i], 0.02, "at sample " + i);
		assertFalse(controller.log.isEmpty());
		// The final progress message has to report completion as "100%".
		assertEquals("100%", controller.progress.get(controller.progress.size() - 1));

		Component[] result = new Component[1];
		// The result component is built on the Swing thread, and the one-element array carries it
		// out of the lambda.
		SwingUtilities.invokeAndWait(() -> result[0] = instance.getResultComponent());
		JTabbedPane tabs = (JTabbedPane) result[0];
		assertEquals("Data", tabs.getTitleAt(0));
		assertEquals("Graph", tabs.getTitleAt(1));
	}

	@Test
	void deterministicDelaySwitchesTheMarkingAtItsValue() throws Exception {
		// With delay 1 and step 0.1, the firing falls at sample 10. Samples 0 to 9 therefore hold
		// p0 = 1 and later ones p1 = 1, and the values are compared exactly, without a tolerance.
		TransientSolution<?, ?> s = run(chain(new PndDeterministicFunction(BigDecimal.ONE, "1", 0)), Map.of()).getSolution();
		double[] p0 = column(s, "p0=1"), p1 = column(s, "p1=1");
		for (int i = 0; i < s.getSamplesNumber(); i++) {
			assertEquals(i < 10 ? 1 : 0, p0[i], "at sample " + i);
			assertEquals(i < 10 ? 0 : 1, p1[i], "at sample " + i);
		}
	}

	@Test
	void rewardsAreExpectedRatesOverTheMarkings() throws Exception {
		// The rewards are separated by "; " and become the column labels in order. Each column is
		// an expected value, so 2 * p0 is 2 before t = 1 and 0 after.
		TransientSolution<?, ?> s = run(chain(new PndDeterministicFunction(BigDecimal.ONE, "1", 0)),
				Map.of("rewardsField", "p1; 2 * p0")).getSolution();
		assertEquals(List.of("p1", "2 * p0"), labels(s));
		double[] p1 = column(s, "p1"), twiceP0 = column(s, "2 * p0");
		for (int i = 0; i < s.getSamplesNumber(); i++) {
			assertEquals(i < 10 ? 0 : 1, p1[i], 1e-9);
			assertEquals(i < 10 ? 2 : 0, twiceP0[i], 1e-9);
		}
	}

	@Test
	void cumulativeRewardsIntegrateTheRateOverTime() throws Exception {
		// With cumulative rewards checked, the column integrates P(p0 = 1) = exp(-s) from 0 to t,
		// giving 1 - exp(-t); at sample 10 that is about 0.632.
		TransientSolution<?, ?> s = run(chain(new PndExponentialFunction("1")),
				Map.of("allowedErrorText", "0.01", "rewardsField", "p0", "checked:cumulativeRewardsCheck", "true"))
				.getSolution();
		double[] p0 = column(s, "p0");
		for (int i = 0; i < p0.length; i++)
			assertEquals(1 - Math.exp(-0.1 * i), p0[i], 0.02, "at sample " + i);
	}

	@Test
	void stopConditionMakesMarkingsAbsorbing() throws Exception {
		IPNDefinition def = chain(new PndDeterministicFunction(BigDecimal.ONE, "1", 0),
				new PndDeterministicFunction(BigDecimal.ONE, "1", 0));
		// Without the stop condition, t1 would move the token to p2 at t = 2. Once p1 == 1 holds,
		// the marking stays there, so no p2 column appears and p1 stays 1 up to sample 29 (t =
		// 2.9).
		TransientSolution<?, ?> s = run(def, Map.of("stopConditionText", "p1 == 1", "timeLimitText", "3")).getSolution();
		assertEquals(List.of("p0=1", "p1=1"), labels(s));
		double[] p1 = column(s, "p1=1");
		for (int i = 10; i < 30; i++)
			assertEquals(1, p1[i], "at sample " + i);
	}

	@Test
	void immediateTransitionsFireByPriorityThenWeight() throws Exception {
		IPNDefinition def = engine.createPNDefinition();
		String p0 = def.addPlace("p0");
		def.addProperty(p0, new PndPlaceMarkingProperty(1));
		// Each row holds a name, a weight and a priority. t0 and t1 at priority 0 win over t2 at
		// -1 despite t2's weight of 100. They then split by weight 1 : 3, giving 0.25 and 0.75,
		// and p3 never gets marked.
		String[][] transitions = { { "t0", "1", "0" }, { "t1", "3", "0" }, { "t2", "100", "-1" } };
		for (int i = 0; i < transitions.length; i++) {
			String t = def.addTransition(transitions[i][0]);
			def.addArc(p0, t);
			def.addArc(t, def.addPlace("p" + (i + 1)));
			def.addProperty(t, new PndStochasticTransitionProperty(
					new PndImmediateFunction(transitions[i][1], Integer.parseInt(transitions[i][2]))));
		}
		TransientSolution<?, ?> s = run(def, Map.of("timeLimitText", "0.1")).getSolution();
		assertEquals(Set.of("p1=1", "p2=1"), Set.copyOf(labels(s)));
		// The immediate firings happen at time zero, so sample 0 already shows the split.
		assertEquals(0.25, column(s, "p1=1")[0], 0.02);
		assertEquals(0.75, column(s, "p2=1")[0], 0.02);
	}

	@Test
	void enablingConditionMarkingUpdateAndInhibitorArcShapeTheFirings() throws Exception {
		IPNDefinition def = engine.createPNDefinition();
		// The net is a cycle p0 -> t0 -> p1 -> t1 -> p0, starting with two tokens in p0, and an
		// inhibitor arc from p2 to t1.
		String p0 = def.addPlace("p0"), p1 = def.addPlace("p1"), p2 = def.addPlace("p2");
		String t0 = def.addTransition("t0"), t1 = def.addTransition("t1");
		def.addArc(p0, t0);
		def.addArc(t0, p1);
		def.addArc(p1, t1);
		def.addArc(t1, p0);
		def.addInhibitorArc(p2, t1);
		def.addProperty(p0, new PndPlaceMarkingProperty(2));
		def.addProperty(t0, new PndStochasticTransitionProperty(new PndDeterministicFunction(BigDecimal.ONE, "1", 0)));
		def.addProperty(t0, new PndEnablingFunctionProperty("p1 < 1"));
		def.addProperty(t0, new PndMarkingUpdateProperty("p2 = p2 + 5"));
		def.addProperty(t1, new PndStochasticTransitionProperty(new PndDeterministicFunction(BigDecimal.ONE, "1", 0)));
		// t1 gets both properties with a null expression, which the run has to accept.
		def.addProperty(t1, new PndEnablingFunctionProperty(null));
		def.addProperty(t1, new PndMarkingUpdateProperty(null));
		TransientSolution<?, ?> s = run(def, Map.of("timeLimitText", "3")).getSolution();
		// t0 fires once, then its condition fails; t1 is inhibited by the tokens t0's update adds
		assertEquals(List.of("p0=2", "p0=1 p1=1 p2=5"), labels(s));
		// Sample 29 (t = 2.9) is still in the second marking, so no further firing happens before
		// the time limit of 3.
		assertEquals(1, column(s, "p0=1 p1=1 p2=5")[29]);
	}

	/** t0 (delay 2, p0 to p1) races t1 (delay 1, a self-loop on q) that may reset it. */
	private IPNDefinition raceWithReset(String reset) {
		// t1 fires at t = 1, 2, and so on, and always puts its token back. The reset argument
		// lists the transitions whose clocks t1 restarts; null lists none.
		IPNDefinition def = chain(new PndDeterministicFunction(new BigDecimal(2), "1", 0));
		String q = def.addPlace("q");
		String t1 = def.addTransition("t1");
		def.addArc(q, t1);
		def.addArc(t1, q);
		def.addProperty(q, new PndPlaceMarkingProperty(1));
		def.addProperty(t1, new PndStochasticTransitionProperty(new PndDeterministicFunction(BigDecimal.ONE, "1", 0)));
		def.addProperty(t1, new PndResetTransitionsProperty(reset));
		return def;
	}

	@Test
	void persistentClocksKeepRunningUnlessReset() throws Exception {
		// With no reset, t0's clock keeps running through t1's firings, so t0 fires at t = 2 and
		// sample 20 shows p1 = 1.
		TransientSolution<?, ?> kept = run(raceWithReset(null), Map.of()).getSolution();
		assertEquals(1, column(kept, "p1=1 q=1")[20]);
		// Resetting t0 at t = 1 moves its firing to t = 3, but t1 resets it again at t = 2 and so
		// on, so p0 never empties and only one marking is ever reached.
		TransientSolution<?, ?> reset = run(raceWithReset("t0"), Map.of()).getSolution();
		assertEquals(List.of("p0=1 q=1"), labels(reset));
	}

	@Test
	void interruptedAnalysisDoesNotComplete() throws Exception {
		RegenerativeTransientAnalysisInstance instance = (RegenerativeTransientAnalysisInstance) engine
				.createInstance(chain(new PndExponentialFunction("1")));
		// The flag is set before execute starts, and execute then returns false.
		controller.interrupt = true;
		assertFalse(instance.execute(controller));
	}

	@Test
	void canAnalyzeRefusesWhatCannotBeSimulated() {
		// An empty definition yields exactly this one error.
		assertEquals(List.of("The net has no places"), messages(engine.createPNDefinition()));

		IPNDefinition timedOnly = engine.createPNDefinition();
		timedOnly.addPlace("p0");
		String t0 = timedOnly.addTransition("t0");
		// A transition with only a timed interval [1, 1] and no stochastic property is reported by
		// name.
		timedOnly.addProperty(t0, new PndTimedTransitionProperty(new TimeInterval(ExtBigDecimal.ONE, ExtBigDecimal.ONE)));
		assertEquals(List.of("Transition t0 has no stochastic distribution"), messages(timedOnly));

		// A single piece on [0, ∞) with density x^1 grows without bound, so the first message has
		// to mention that it does not decay.
		IPNDefinition growing = chain(new PndExpolynomialPiecewiseFunction(
				List.of(new TimeInterval(ExtBigDecimal.ZERO, ExtBigDecimal.INFINITY)), List.of("x^1"), 1));
		assertTrue(messages(growing).get(0).contains("does not decay"), messages(growing).toString());
	}

	/**
	 * Every message has to be an ERROR, and the texts are returned in the engine's order.
	 */
	private List<String> messages(IPNDefinition def) {
		List<String> messages = new ArrayList<>();
		for (ValidationMessage m : engine.canAnalyze(def)) {
			assertEquals(ValidationMessage.Type.ERROR, m.getType());
			messages.add(m.getMessage());
		}
		return messages;
	}

	@Test
	void validatorRejectsUnknownNamesAndMalformedExpressions() {
		// The validator knows the places p0 and p1 and the transition t0. Each check returns null
		// when it accepts the text and a message when it rejects it.
		SirioPNValidator v = new SirioPNValidator(List.of("p0", "p1"), List.of("t0"));
		assertNull(v.validateEnablingFunction(null));
		assertNull(v.validateEnablingFunction("p0 > 0 && !(p1 == 2)"));
		assertTrue(v.validateEnablingFunction("p9 > 0").getMessage().contains("p9"));
		// A numeric expression is rejected where an enabling condition is expected.
		assertNotNull(v.validateEnablingFunction("p0 + 1"));
		assertNotNull(v.validateMarkingCondition("p0 >"));
		assertNull(v.validateRateExpression("2 * p0 / (p1 + 1)"));
		assertNotNull(v.validateRateExpression(""));
		// A comparison is rejected as a rate, while "2 * p0 / (p1 + 1)" above is accepted.
		assertNotNull(v.validateRateExpression("p0 > 1"));
		assertNull(v.validatePostUpdater("p0 = p0 + 1; p1 = 0;"));
		// The post updater accepts assignments separated by ";" but rejects a comparison and
		// assignments to unknown places.
		assertNotNull(v.validatePostUpdater("p0 == 1"));
		assertNotNull(v.validatePostUpdater("p7 = 1"));
		assertNull(v.validateResetFunction("t0"));
		assertTrue(v.validateResetFunction("t0, t5").getMessage().contains("t5"));
		assertNull(v.validateExpression("3 * Exp[-4 x] + x^1 * Exp[-2 x]"));
		// In density expressions only x is accepted as the variable, so y is rejected.
		assertNotNull(v.validateExpression("3 * Exp[-4 y]"));
		assertNotNull(v.validateExpression(""));
		// A blank reward is accepted, and a reward list separated by ";" may contain boolean terms
		// such as "p1 > 0".
		assertNull(v.validateReward(" "));
		assertNull(v.validateReward("p0; p1 > 0"));
		assertTrue(v.validateReward("p0; q").getMessage().contains("q"));
	}
}
