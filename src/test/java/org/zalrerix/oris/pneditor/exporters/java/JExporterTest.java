/*
 * Exports an editor document to Java source and checks the result twice: first as text, then by
 * compiling it, loading the class and calling its static build(PetriNet, Marking). The net that
 * build produces is compared with the net the engine adapter makes from the same document. The
 * comparison covers place and transition names, the default marking, enabledness and firing over a
 * few steps, time bounds, distributions and reset transitions. A Weld container started once for
 * the class supplies the FeatureManager that installs the timed feature.
 */
package org.zalrerix.oris.pneditor.exporters.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalrerix.oris.pneditor.PNTestSupport.addPlace;
import static org.zalrerix.oris.pneditor.PNTestSupport.addTransition;
import static org.zalrerix.oris.pneditor.PNTestSupport.connect;
import static org.zalrerix.oris.pneditor.PNTestSupport.insertJoint;
import static org.zalrerix.oris.pneditor.PNTestSupport.newDocument;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.features.FeatureManager;
import org.zalrerix.oris.pneditor.model.Arc;
import org.zalrerix.oris.pneditor.model.InhibitorArc;
import org.zalrerix.oris.pneditor.model.Note;
import org.zalrerix.oris.pneditor.model.NoteConnector;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.pneditor.properties.def.EnablingFunctionProperty;
import org.zalrerix.oris.pneditor.properties.def.MarkingUpdateProperty;
import org.zalrerix.oris.pneditor.properties.def.ResetTransitionsProperty;
import org.zalrerix.oris.engine.docview.IEngineAdapter;
import org.zalrerix.oris.sirio.engine.PNDefinition;
import org.zalrerix.petrinet.Marking;
import org.zalrerix.petrinet.PetriNet;

class JExporterTest {
	/**
	 * Shared by every test in the class. It is started before the first test and shut down after
	 * the last one.
	 */
	private static WeldContainer weld;

	@BeforeAll
	static void boot() {
		weld = new Weld().initialize();
	}

	@AfterAll
	static void shutdown() {
		weld.shutdown();
	}

	@Test
	void exportedSourceBuildsTheSameNet(@TempDir Path dir) throws Exception {
		PNEditorDocument doc = newDocument();
		Place p0 = addPlace(doc, "p0", 100, 100, 1);
		Place p1 = addPlace(doc, "p1", 300, 100, 0);
		// A name with a space; the check below expects the Java variable p_2 but keeps "p 2" as
		// the place name.
		Place p2 = addPlace(doc, "p 2", 300, 200, 0);
		Transition t0 = addTransition(doc, "t0", 200, 100, "4.transitioninstaller.exponential");
		Transition t1 = addTransition(doc, "t1", 200, 200, "1.transitioninstaller.immediate");
		Transition t2 = addTransition(doc, "t2", 400, 200, null);
		// t2 gets no installer when it is created and is made timed afterwards; the
		// setTimeInterval check below depends on this.
		doc.installFeature(weld.select(FeatureManager.class).get().getFeature("transition.timed"), t2, null);
		((EnablingFunctionProperty) t0.getProperty(EnablingFunctionProperty.PROPERTY_ID)).setText("p0 > 0");
		((MarkingUpdateProperty) t0.getProperty(MarkingUpdateProperty.PROPERTY_ID)).setText("p0 = p0 + 1");
		((ResetTransitionsProperty) t0.getProperty(ResetTransitionsProperty.PROPERTY_ID)).setText("t1");
		// The arc p0 to t0 is split by a joint into two segments. The export must still write a
		// single precondition for it.
		Arc in = connect(doc, new Arc(), p0, t0);
		insertJoint(doc, in, new Arc(), 150, 50);
		connect(doc, new Arc(), t0, p1);
		connect(doc, new InhibitorArc(), p1, t1);
		connect(doc, new Arc(), t1, p2);
		// The note and its connector must not appear in the source; this is checked at the end.
		Note note = new Note();
		doc.addNode(note, "note added", null);
		connect(doc, new NoteConnector(), note, t1);

		File file = dir.resolve("ExportedNet.java").toFile();
		new JExporter(doc.getEntities(), file).export();

		String source = Files.readString(file.toPath());
		assertTrue(source.contains("public class ExportedNet"));
		assertTrue(source.contains("Place p0 = net.addPlace(\"p0\");"));
		assertTrue(source.contains("Place p_2 = net.addPlace(\"p 2\");"));
		assertTrue(source.contains("Transition t0 = net.addTransition(\"t0\");"));
		assertTrue(source.contains("net.addPostcondition(t0, p1);"));
		assertTrue(source.contains("net.addInhibitorArc(p1, t1);"));
		assertTrue(source.contains("marking.setTokens(\"p0\", 1);"));
		// indexOf equals lastIndexOf only if the line occurs at most once, so the two segments
		// through the joint do not give two preconditions.
		assertEquals(source.indexOf("net.addPrecondition(p0, t0);"), source.lastIndexOf("net.addPrecondition(p0, t0);"));

		// compiled and run, the source gives the net the analysis gets from the document
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		// The system compiler returns 0 on success. The test's class path lets the generated class
		// resolve PetriNet and Marking.
		assertEquals(0, compiler.run(null, null, null, "-d", dir.toString(), "-cp", System.getProperty("java.class.path"),
				file.getPath()));
		PetriNet exported = new PetriNet();
		Marking exportedMarking = new Marking();
		// The test's loader is the parent, so the generated class uses the same PetriNet and
		// Marking classes as the objects passed to invoke; otherwise the arguments would not
		// match. Closing the loader happens when the try block ends.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())) {
			// build is static, hence the null target; it fills the net and the marking given to
			// it.
			loader.loadClass("ExportedNet").getMethod("build", PetriNet.class, Marking.class).invoke(null, exported,
					exportedMarking);
		}
		// The reference net, built the way the analysis builds it from the document.
		PNDefinition def = new PNDefinition();
		doc.getExtension(IEngineAdapter.class).initializePNDefinition(def);
		PetriNet expected = def.getPetriNet();

		// Names are compared as sets, so the order in which they are declared does not matter.
		assertEquals(new HashSet<>(expected.getPlaceNames()), new HashSet<>(exported.getPlaceNames()));
		assertEquals(new HashSet<>(expected.getTransitionNames()), new HashSet<>(exported.getTransitionNames()));
		assertEquals(def.getDefaultMarking(), exportedMarking);
		Marking m = exportedMarking;
		// Up to three firing steps from the exported initial marking. At each step every
		// transition must be equally enabled in both nets. The first enabled one, in the expected
		// net's name order, is fired in both nets from the same marking and the results must be
		// equal. The loop stops early when nothing is enabled.
		for (int step = 0; step < 3; step++) {
			String fired = null;
			for (String t : expected.getTransitionNames()) {
				boolean enabled = expected.isEnabled(expected.getTransition(t), m);
				// The message names the transition and the marking in which the two nets disagree.
				assertEquals(enabled, exported.isEnabled(exported.getTransition(t), m), t + " in " + m);
				if (enabled && fired == null) {
					fired = t;
				}
			}
			if (fired == null) {
				break;
			}
			Marking next = expected.fire(expected.getTransition(fired), m);
			assertEquals(next, exported.fire(exported.getTransition(fired), m));
			m = next;
		}
		// Earliest and latest firing times must match for every transition, including t2 with its
		// timed feature.
		for (String t : expected.getTransitionNames()) {
			assertEquals(expected.getTransition(t).getEft(), exported.getTransition(t).getEft(), t);
			assertEquals(expected.getTransition(t).getLft(), exported.getTransition(t).getLft(), t);
		}
		assertTrue(source.contains("t2.setTimeInterval("));
		assertEquals(expected.getTransition("t0").getDistribution().isImmediate(),
				exported.getTransition("t0").getDistribution().isImmediate());
		// t1 was created with the immediate installer, so its exported distribution must be
		// immediate.
		assertTrue(exported.getTransition("t1").getDistribution().isImmediate());
		// The reset text "t1" set on t0 is carried into the exported transition.
		assertEquals("t1", exported.getTransition("t0").getResetTransitions());
		assertFalse(source.contains("Note"));
	}
}
