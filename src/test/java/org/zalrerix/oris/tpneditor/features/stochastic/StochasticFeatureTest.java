/*
 * Tests the stochastic transition feature of the timed-net editor: switching a transition between
 * the Timed and Stochastic features, changing the distribution type in the properties editor,
 * saving and reopening every type, translating a net for the regenerative transient analysis
 * engine, and input checks in the per-type editors. A Weld container is started once before all
 * tests and shut down after them; the feature-switching test takes its FeatureManager from it.
 * Documents, places and transitions come from PNTestSupport. The last argument of addTransition,
 * such as "4.transitioninstaller.exponential", picks the data type that the following casts
 * expect.
 */
package org.zalrerix.oris.tpneditor.features.stochastic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalrerix.oris.pneditor.PNTestSupport.addPlace;
import static org.zalrerix.oris.pneditor.PNTestSupport.addTransition;
import static org.zalrerix.oris.pneditor.PNTestSupport.connect;
import static org.zalrerix.oris.pneditor.PNTestSupport.describe;
import static org.zalrerix.oris.pneditor.PNTestSupport.newDocument;

import com.jaewa.jtf.app.docview.docext.IFileDocExtension;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zalrerix.oris.engine.docview.IEngineAdapter;
import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.features.FeatureManager;
import org.zalrerix.oris.pneditor.model.Arc;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.sirio.engine.PNDefinition;
import org.zalrerix.oris.sirio.engine.RegenerativeTransientAnalysisEngine;
import org.zalrerix.oris.tpneditor.features.stochastic.data.DeterministicData;
import org.zalrerix.oris.tpneditor.features.stochastic.data.ErlangData;
import org.zalrerix.oris.tpneditor.features.stochastic.data.ExpolynomialPiecewiseData;
import org.zalrerix.oris.tpneditor.features.stochastic.data.ExponentialData;
import org.zalrerix.oris.tpneditor.features.stochastic.data.ImmediateData;
import org.zalrerix.oris.tpneditor.features.stochastic.data.UniformData;
import org.zalrerix.oris.tpneditor.features.stochastic.editors.DeterministicDataEditor;
import org.zalrerix.oris.tpneditor.features.stochastic.editors.ErlangDataEditor;
import org.zalrerix.oris.tpneditor.features.stochastic.editors.ExpolynomialPiecewiseDataEditor;
import org.zalrerix.oris.tpneditor.features.timed.TimedProperty;
import org.zalrerix.oris.utils.ExtBigDecimal;
import org.zalrerix.oris.utils.TimeInterval;
import org.zalrerix.petrinet.Distribution;
import org.zalrerix.petrinet.Marking;
import org.zalrerix.petrinet.PetriNet;

class StochasticFeatureTest {
	private static WeldContainer weld;

	@BeforeAll
	static void boot() {
		weld = new Weld().initialize();
	}

	@AfterAll
	static void shutdown() {
		weld.shutdown();
	}

	private static StochasticProperty stochastic(Transition t) {
		return (StochasticProperty) t.getProperty(StochasticProperty.PROPERTY_ID);
	}

	private static ExtBigDecimal dec(String text) {
		// Interval bounds and values are written as text, for example dec("2.5").
		return ExtBigDecimal.valueOf(text, null);
	}

	/** The fields of an editor panel, depth first in layout order. */
	private static <C extends Component> List<C> find(Container root, Class<C> type, List<C> found) {
		// The root itself is never tested, only its descendants. A match is still searched, so a
		// nested match comes after its parent in the list.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				find((Container) c, type, found);
			}
		}
		return found;
	}

	private static List<JTextComponent> fields(Container root) {
		// Tests pick these fields by position, for example 0 for the value and 1 for the weight,
		// so reordering an editor's layout changes which field each index means.
		return find(root, JTextComponent.class, new ArrayList<>());
	}

	/**
	 * Features menu: installing Stochastic on a timed transition picks the type its interval fits and
	 * removes Timed; installing Timed again gives back the same interval.
	 */
	@Test
	void switchingBetweenTimedAndStochasticKeepsTheInterval() {
		FeatureManager features = weld.select(FeatureManager.class).get();
		// Each case is the lower bound, the upper bound and the expected type id: [0,0] gives
		// immediate, [1,3] uniform, [2,2] deterministic and [0,∞) exponential.
		String[][] cases = { { "0", "0", "0.type.immediate" }, { "1", "3", "1.type.uniform" }, { "2", "2", "2.type.deterministic" },
				{ "0", "INF", "3.type.exponential" } };
		for (String[] c : cases) {
			PNEditorDocument doc = newDocument();
			Transition t = addTransition(doc, "t0", 100, 100, "0.transitioninstaller.timed");
			TimedProperty tp = (TimedProperty) t.getProperty(TimedProperty.PROPERTY_ID);
			// "INF" stands for an unbounded upper end, and all other bounds are parsed as
			// decimals.
			TimeInterval ti = new TimeInterval(dec(c[0]), "INF".equals(c[1]) ? ExtBigDecimal.INFINITY : dec(c[1]));
			tp.setTimeInterval(ti);

			HistoryComposite hc = new HistoryComposite();
			// Installing Stochastic replaces Timed: the Timed property is gone and the feature is
			// no longer listed.
			doc.installFeature(features.getFeature(StochasticProperty.PROPERTY_ID), t, hc);
			assertEquals(c[2], stochastic(t).getPropertyData().getPropertyTypeId(), ti.toString());
			assertNull(t.getProperty(TimedProperty.PROPERTY_ID));
			assertFalse(t.getInstalledFeatures().contains(TimedProperty.PROPERTY_ID));

			doc.installFeature(features.getFeature(TimedProperty.PROPERTY_ID), t, hc);
			assertNull(t.getProperty(StochasticProperty.PROPERTY_ID));
			// The Timed satellite has to show the interval's toString, proving the interval
			// survived the round trip through Stochastic.
			assertEquals(ti.toString(), ((TimedProperty) t.getProperty(TimedProperty.PROPERTY_ID)).getSatellite().getText());
		}
	}

	/**
	 * Properties dialog: choosing another type in the stochastic editor shows and applies what the
	 * new type can take from the old data; undo restores the old data.
	 */
	@Test
	void changingTheTypeInTheEditorKeepsWhatIsCompatible() throws Exception {
		PNEditorDocument doc = newDocument();
		Transition imm = addTransition(doc, "t0", 100, 100, "1.transitioninstaller.immediate");
		Transition exp = addTransition(doc, "t1", 200, 100, "4.transitioninstaller.exponential");
		Transition uni = addTransition(doc, "t2", 300, 100, "2.transitioninstaller.uniform");
		ImmediateData immData = (ImmediateData) stochastic(imm).getPropertyData();
		immData.setWeight("3");
		immData.setPriority(2);
		((ExponentialData) stochastic(exp).getPropertyData()).setLambda("2.5");
		((UniformData) stochastic(uni).getPropertyData()).setTimeInterval(new TimeInterval(dec("1"), dec("3")));

		StochasticPropertyEditor editor = (StochasticPropertyEditor) doc.getPdManager()
				.<StochasticProperty>getPropertyDescriptor(StochasticProperty.PROPERTY_ID).createEditor(doc);
		// One combo box is found once and reused for all three transitions. Its indices 2, 4 and 5
		// select deterministic, Erlang and expolynomial piecewise, as the casts below show.
		JComboBox<?> typeBox = find(editor, JComboBox.class, new ArrayList<>()).get(0);

		editor.getEditorComponent(List.of(stochastic(imm)), (valid, message, components) -> {
		});
		// Switching from immediate (weight 3, priority 2) to deterministic shows value 1, weight 3
		// and priority 2. Weight and priority carry over, and the value starts at 1.
		typeBox.setSelectedIndex(2);
		List<JTextComponent> shown = fields(find(editor, DeterministicDataEditor.class, new ArrayList<>()).get(0));
		assertEquals(Arrays.asList("1", "3", "2"), Arrays.asList(shown.get(0).getText(), shown.get(1).getText(), shown.get(2).getText()));
		shown.get(0).setText("4");
		HistoryComposite hc = new HistoryComposite();
		// The change is recorded in hc, so hc can undo it below.
		editor.updateProperties(List.of(stochastic(imm)), hc);
		DeterministicData det = (DeterministicData) stochastic(imm).getPropertyData();
		assertEquals(Arrays.asList(dec("4"), "3", 2), Arrays.asList(det.getValue(), det.getWeight(), det.getPriority()));
		assertEquals("d=4", stochastic(imm).getSatellite().getText());
		// Undo brings back the very same ImmediateData object, not a copy, and its satellite text.
		hc.undo();
		assertSame(immData, stochastic(imm).getPropertyData());
		assertEquals("w=3, p=2", stochastic(imm).getSatellite().getText());

		editor.getEditorComponent(List.of(stochastic(exp)), (valid, message, components) -> {
		});
		// Exponential to Erlang keeps the rate, with the text "2.5" read as the decimal 2.5.
		typeBox.setSelectedIndex(4);
		editor.updateProperties(List.of(stochastic(exp)), new HistoryComposite());
		assertEquals(dec("2.5"), ((ErlangData) stochastic(exp).getPropertyData()).getLambda());

		editor.getEditorComponent(List.of(stochastic(uni)), (valid, message, components) -> {
		});
		// Uniform [1,3] becomes one piece on [1,3] with the expression "1". The normalization
		// factor 0.5 is 1 / (3 - 1), the uniform density on that interval.
		typeBox.setSelectedIndex(5);
		editor.updateProperties(List.of(stochastic(uni)), new HistoryComposite());
		ExpolynomialPiecewiseData pw = (ExpolynomialPiecewiseData) stochastic(uni).getPropertyData();
		assertEquals("[[1,3]] [1] 0.5", pw.getTimeIntervals() + " " + pw.getExprs() + " " + pw.getNormalizationFactor());
	}

	/**
	 * File > Save and Open: every type's data, with values other than the defaults, comes back the
	 * same, satellites included.
	 */
	@Test
	void everyTypeIsSavedAndOpenedAgain(@TempDir Path dir) throws Exception {
		PNEditorDocument doc = newDocument();
		// Each transition gets values that differ from its defaults, so a field that is lost or
		// reset on reload changes the description.
		ImmediateData imm = (ImmediateData) stochastic(addTransition(doc, "t0", 100, 100, "1.transitioninstaller.immediate")).getPropertyData();
		imm.setWeight("2 * p0");
		imm.setPriority(3);
		UniformData uni = (UniformData) stochastic(addTransition(doc, "t1", 200, 100, "2.transitioninstaller.uniform")).getPropertyData();
		uni.setTimeInterval(new TimeInterval(dec("1.5"), dec("4")));
		DeterministicData det = (DeterministicData) stochastic(addTransition(doc, "t2", 300, 100, "3.transitioninstaller.deterministic"))
				.getPropertyData();
		det.setValue(dec("2.5"));
		det.setWeight("3");
		det.setPriority(1);
		((ExponentialData) stochastic(addTransition(doc, "t3", 400, 100, "4.transitioninstaller.exponential")).getPropertyData())
				.setLambda("p0 + 1");
		ErlangData erl = (ErlangData) stochastic(addTransition(doc, "t4", 500, 100, "5.transitioninstaller.erlang")).getPropertyData();
		erl.setK(3);
		erl.setLambda(dec("0.5"));
		ExpolynomialPiecewiseData pw = (ExpolynomialPiecewiseData) stochastic(
				addTransition(doc, "t5", 600, 100, "8.transitioninstaller.expolynomialpiecewise")).getPropertyData();
		// Two pieces meet at 1, and the second is unbounded.
		pw.setTimeIntervals(Arrays.asList(new TimeInterval(dec("0"), dec("1")), new TimeInterval(dec("1"), ExtBigDecimal.INFINITY)));
		pw.setExprs(Arrays.asList("1", "Exp[-1 x]"));
		pw.setNormalizationFactor(0.5);
		((TimedProperty) addTransition(doc, "t6", 700, 100, "0.transitioninstaller.timed").getProperty(TimedProperty.PROPERTY_ID))
				.setTimeInterval(new TimeInterval(dec("1"), dec("3")));
		// p0 is the place named in the weight "2 * p0" and the rate "p0 + 1".
		addPlace(doc, "p0", 100, 200, 1);

		// JUnit deletes the temporary directory after the test.
		File file = dir.resolve("net.xpn").toFile();
		((IFileDocExtension) doc.getExtension(IFileDocExtension.class)).save(file);
		PNEditorDocument opened = newDocument();
		((IFileDocExtension) opened.getExtension(IFileDocExtension.class)).open(file);

		// The descriptions are lists, so they have to match in content and order.
		assertEquals(describe(doc), describe(opened));
		String described = String.join("\n", describe(opened));
		// One satellite text for each type, in order: immediate, uniform, deterministic,
		// exponential, Erlang, the piecewise pieces, the normalization factor, and the timed
		// interval of t6.
		for (String text : new String[] { "w=2 * p0, p=3", "U[1.5,4]", "d=2.5", "\u03BB=p0 + 1", "k=3, \u03BB=0.5",
				"1 on [0,1]; Exp[-1 x] on [1,\u221E]", "normalization factor 0.5", "[1,3]" }) {
			assertTrue(described.contains(text), text);
		}
	}

	/**
	 * Analysis: an exponential and a deterministic transition reach the engine's net with their
	 * parameters, and the engine accepts the net.
	 */
	@Test
	void exponentialAndDeterministicReachTheAnalysisNet() {
		PNEditorDocument doc = newDocument();
		Place p0 = addPlace(doc, "p0", 100, 100, 1);
		Place p1 = addPlace(doc, "p1", 300, 100, 0);
		Transition t0 = addTransition(doc, "t0", 200, 100, "4.transitioninstaller.exponential");
		Transition t1 = addTransition(doc, "t1", 200, 200, "3.transitioninstaller.deterministic");
		// The arcs form a cycle p0 -> t0 -> p1 -> t1 -> p0, so both transitions can fire.
		connect(doc, new Arc(), p0, t0);
		connect(doc, new Arc(), t0, p1);
		connect(doc, new Arc(), p1, t1);
		connect(doc, new Arc(), t1, p0);
		((ExponentialData) stochastic(t0).getPropertyData()).setLambda("2 * p0");
		DeterministicData det = (DeterministicData) stochastic(t1).getPropertyData();
		det.setValue(dec("1.5"));
		det.setWeight("4");
		det.setPriority(2);

		IEngineAdapter adapter = (IEngineAdapter) doc.getExtension(IEngineAdapter.class);
		// The adapter's validation has to pass before it fills a fresh PNDefinition that the
		// engine also accepts.
		assertTrue(adapter.validatePNDefinition().isEmpty());
		PNDefinition def = new PNDefinition();
		adapter.initializePNDefinition(def);
		assertTrue(new RegenerativeTransientAnalysisEngine().canAnalyze(def).isEmpty());

		PetriNet net = def.getPetriNet();
		Marking m = def.getDefaultMarking();
		Distribution exp = net.getTransition("t0").getDistribution();
		assertTrue(exp.isMemoryless());
		// The rate "2 * p0" in the default marking, where p0 = 1, is 2. With the same seed, the
		// sample has to equal the inverse-CDF draw -ln(1 - u) / 2 taken from the first nextDouble.
		assertEquals(-Math.log(1 - new Random(7).nextDouble()) / 2, exp.sample(new Random(7), m), 1e-12);
		Distribution d = net.getTransition("t1").getDistribution();
		assertFalse(d.isImmediate());
		// A deterministic sample is 1.5 whatever the random source. The weight text "4" evaluates
		// to 4.0, and the priority stays 2.
		assertEquals(Arrays.asList(1.5, 4.0, 2), Arrays.asList(d.sample(new Random(), m), d.weight(m), d.getPriority()));

		((ExponentialData) stochastic(t0).getPropertyData()).setLambda("2 * p9");
		// The rate now names p9, a place the net lacks, which gives exactly one validation
		// problem.
		assertEquals(1, adapter.validatePNDefinition().size());
	}

	/**
	 * The new editors refuse values the distributions cannot take, and the piecewise editor writes
	 * new lists even over the fixed-size ones a file gives.
	 */
	@Test
	void editorsRefuseInvalidValues() throws Exception {
		List<String> messages = new ArrayList<>();
		DeterministicDataEditor detEditor = new DeterministicDataEditor();
		// The callback records "ok" or the message, and each edit triggers validation, so the last
		// entry reflects the latest change. Field 0 is the value and field 1 is the weight.
		List<JTextComponent> f = fields(detEditor.getEditorComponent(List.of(new DeterministicData("2.type.deterministic", ExtBigDecimal.ONE)),
				(valid, message, components) -> messages.add(valid ? "ok" : message)));
		f.get(0).setText("0");
		assertEquals("Insert a value greater than zero", messages.get(messages.size() - 1));
		f.get(0).setText("2");
		f.get(1).setText(" ");
		assertEquals("Insert a weight", messages.get(messages.size() - 1));

		ErlangDataEditor erlEditor = new ErlangDataEditor();
		// Field 0 is k, and a value of 0 is refused while 2 is accepted.
		f = fields(erlEditor.getEditorComponent(List.of(new ErlangData("4.type.erlang")), (valid, message, components) -> messages.add(valid ? "ok" : message)));
		f.get(0).setText("0");
		assertEquals("Insert a k of at least 1", messages.get(messages.size() - 1));
		f.get(0).setText("2");
		assertEquals("ok", messages.get(messages.size() - 1));

		// Arrays.asList gives fixed-size lists, like those read from a file.
		ExpolynomialPiecewiseData data = new ExpolynomialPiecewiseData("5.type.expolynomial",
				Arrays.asList(new TimeInterval(dec("0"), dec("2"))), Arrays.asList("1"));
		ExpolynomialPiecewiseDataEditor pwEditor = new ExpolynomialPiecewiseDataEditor();
		JComponent c = pwEditor.getEditorComponent(List.of(data), (valid, message, components) -> messages.add(valid ? "ok" : message));
		List<JButton> buttons = find(c, JButton.class, new ArrayList<>());
		// The last button adds a piece whose expression is still empty, which is refused at once.
		buttons.get(buttons.size() - 1).doClick();
		assertEquals("Insert an expression", messages.get(messages.size() - 1));
		// The fields are read again because the new piece added its own. Indices 0 to 2 are the
		// first piece's lower bound, upper bound and expression, and 3 to 5 the second piece's.
		f = fields(c);
		f.get(3).setText("1");
		f.get(5).setText("Exp[-1 x]");
		// A lower bound of 1 for the new piece overlaps [0,2]; 2 only touches it, so it is
		// accepted. The untouched upper bound ends as ∞.
		assertEquals("Pieces must not overlap", messages.get(messages.size() - 1));
		f.get(3).setText("2");
		assertEquals("ok", messages.get(messages.size() - 1));

		HistoryComposite hc = new HistoryComposite();
		// updatePropertyData writes the two pieces into data and records the change in hc.
		pwEditor.updatePropertyData(data, hc);
		assertEquals("[[0,2], [2,\u221E]] [1, Exp[-1 x]]", data.getTimeIntervals() + " " + data.getExprs());
		// This add works only on a new, resizable list; the fixed-size list from Arrays.asList
		// would throw UnsupportedOperationException.
		data.getExprs().add("checks the list is a new one");
		// Undo puts back the single piece [0,2] with "1", which discards the added entry.
		hc.undo();
		assertEquals("[[0,2]] [1]", data.getTimeIntervals() + " " + data.getExprs());
	}
}
