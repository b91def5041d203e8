/*
 * These tests exercise PNEditorDocument model operations without a window. A Weld container is
 * booted once for the class because PNTestSupport creates documents and looks up feature
 * installers through CDI. Each test builds a small net with the PNTestSupport helpers and compares
 * document states with describe, which renders every entity as a sorted text line. Two equal lists
 * therefore mean the same entities, positions, properties and connections. The tests cover save
 * and reopen, cascading deletion with undo and redo, joint insertion and removal on arcs, and
 * conversion of a jointed net into a PNDefinition accepted by an analysis engine.
 */
package org.zalrerix.oris.pneditor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalrerix.oris.pneditor.PNTestSupport.addPlace;
import static org.zalrerix.oris.pneditor.PNTestSupport.addTransition;
import static org.zalrerix.oris.pneditor.PNTestSupport.connect;
import static org.zalrerix.oris.pneditor.PNTestSupport.describe;
import static org.zalrerix.oris.pneditor.PNTestSupport.insertJoint;
import static org.zalrerix.oris.pneditor.PNTestSupport.newDocument;

import com.jaewa.jtf.app.docview.docext.IFileDocExtension;
import com.jaewa.jtf.app.docview.docext.IUndoRedoDocExtension;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;

import java.io.File;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zalrerix.oris.engine.docview.IEngineAdapter;
import org.zalrerix.oris.pneditor.features.FeatureManager;
import org.zalrerix.oris.pneditor.model.Arc;
import org.zalrerix.oris.pneditor.model.InhibitorArc;
import org.zalrerix.oris.pneditor.model.Joint;
import org.zalrerix.oris.pneditor.model.Note;
import org.zalrerix.oris.pneditor.model.NoteConnector;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.pneditor.properties.def.EnablingFunctionProperty;
import org.zalrerix.oris.pneditor.utils.RebuildHistoryDecorator;
import org.zalrerix.oris.sirio.engine.PNDefinition;
import org.zalrerix.oris.sirio.engine.RegenerativeTransientAnalysisEngine;
import org.zalrerix.petrinet.Marking;
import org.zalrerix.petrinet.PetriNet;

class PNEditorDocumentTest {
	/**
	 * The container is shared by all tests and serves both PNTestSupport's CDI lookups and the
	 * FeatureManager lookup.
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
	void savedNetOpensAgainTheSame(@TempDir Path dir) throws Exception {
		PNEditorDocument doc = newDocument();
		Place p0 = addPlace(doc, "p0", 100, 100, 2);
		Place p1 = addPlace(doc, "p1", 300, 100, 0);
		Transition t0 = addTransition(doc, "t0", 200, 100, "4.transitioninstaller.exponential");
		Transition t1 = addTransition(doc, "t1", 200, 200, null);
		// t1 gets the timed feature directly through the document, unlike t0, which is given an
		// installer id.
		doc.installFeature(weld.select(FeatureManager.class).get().getFeature("transition.timed"), t1, null);
		// A non-default rotation of pi/4 and the enabling function text below make sure these
		// values are also compared after reopening.
		doc.setTransitionRotation(t0, Math.PI / 4, null);
		((EnablingFunctionProperty) t0.getProperty(EnablingFunctionProperty.PROPERTY_ID)).setText("p0 > 0 && p1 == 0");
		Arc in = connect(doc, new Arc(), p0, t0);
		insertJoint(doc, in, new Arc(), 150, 60);
		connect(doc, new Arc(), t0, p1);
		connect(doc, new InhibitorArc(), p1, t1);
		Note note = new Note();
		note.setLocation(50, 250);
		note.setSize(220, 130);
		// The line break, quotes and markup characters make the round trip cover text that is more
		// than plain words.
		note.setText("first line\nsecond \"line\" <&>");
		doc.addNode(note, "note added", null);
		connect(doc, new NoteConnector(), note, p0);

		File file = dir.resolve("net.xpn").toFile();
		doc.getExtension(IFileDocExtension.class).save(file);
		PNEditorDocument opened = newDocument();
		opened.getExtension(IFileDocExtension.class).open(file);

		List<String> expected = describe(doc);
		// describe includes UUIDs, so this also checks that entities keep their identities across
		// save and open.
		assertEquals(expected, describe(opened));
		assertEquals(doc.getEntities().size(), opened.getEntities().size());
		// A document just opened from a file is not marked as modified.
		assertFalse(opened.isModified());
		// the copy used by the token game sees the same net
		assertEquals(expected, describe(new PNEditorDocument(opened)));
	}

	@Test
	void deletingPlaceRemovesDependentsAndUndoRestoresThem() throws Exception {
		PNEditorDocument doc = newDocument();
		Place p0 = addPlace(doc, "p0", 100, 100, 1);
		Transition t0 = addTransition(doc, "t0", 200, 100, null);
		Arc in = connect(doc, new Arc(), p0, t0);
		Joint joint = insertJoint(doc, in, new Arc(), 150, 50);
		connect(doc, new Arc(), t0, p0);
		Note note = new Note();
		doc.addNode(note, "note added", null);
		connect(doc, new NoteConnector(), note, p0);
		List<String> before = describe(doc);

		// as PNEditorView.deleteSelectedElements
		HistoryComposite hc = new HistoryComposite("Delete elements");
		// Removing p0 with its dependents also drops the joint and the connectors attached to it,
		// and every step is recorded in hc.
		doc.removeEntitiesWithDependents(Collections.<PNEntity>singleton(p0), hc);
		// The whole deletion is pushed as one history command, so a single undo restores all of
		// it.
		doc.addHistoryCommand(new RebuildHistoryDecorator(doc, hc));

		List<String> after = describe(doc);
		assertEquals(3, doc.getEntities().size(), after.toString()); // t0, its name label and the note
		assertTrue(doc.getEntities().contains(t0) && doc.getEntities().contains(note));
		assertFalse(doc.getEntities().contains(joint));
		assertTrue(t0.getInConnectors().isEmpty() && t0.getOutConnectors().isEmpty() && note.getOutConnectors().isEmpty());

		IUndoRedoDocExtension history = doc.getExtension(IUndoRedoDocExtension.class);
		history.undo();
		assertEquals(before, describe(doc));
		// Undo reconnects the original objects: the joint's incoming arc starts at the very same
		// p0 instance.
		assertSame(p0, joint.getInConnector().getFromNode());
		history.redo();
		assertEquals(after, describe(doc));
	}

	@Test
	void jointsInsertedAndRemovedKeepTheArcEnds() throws Exception {
		PNEditorDocument doc = newDocument();
		Place p0 = addPlace(doc, "p0", 100, 100, 1);
		Transition t0 = addTransition(doc, "t0", 300, 100, null);
		Arc a1 = connect(doc, new Arc(), p0, t0);
		Arc a2 = new Arc();
		// Both insertions share one composite, so one undo reverts both and one redo replays both.
		HistoryComposite hc = new HistoryComposite();
		Joint j1 = new Joint();
		// j1 splits a1: a1 now ends at j1, and a2 runs from j1 to t0.
		doc.insertJoint(j1, a1, a2, hc);
		Arc a3 = new Arc();
		Joint j2 = new Joint();
		doc.insertJoint(j2, a2, a3, hc);
		doc.addHistoryCommand(new RebuildHistoryDecorator(doc, hc));

		// The chain is p0-a1-j1-a2-j2-a3-t0. The real ends skip joints, so every segment reports
		// p0 and t0.
		for (Arc a : new Arc[] { a1, a2, a3 }) {
			assertSame(p0, a.getRealFromNode());
			assertSame(t0, a.getRealToNode());
		}
		assertSame(j1, a2.getFromNode());
		assertSame(a3, t0.getInConnectors().iterator().next());

		HistoryComposite removal = new HistoryComposite();
		// Removing j1 merges its two arcs: a1 is kept and now ends at j2, and a2 leaves the
		// document.
		assertTrue(doc.removeJoint(j1, removal));
		doc.addHistoryCommand(new RebuildHistoryDecorator(doc, removal));
		assertSame(j2, a1.getToNode());
		assertSame(a1, j2.getInConnector());
		assertFalse(doc.getEntities().contains(a2));

		IUndoRedoDocExtension history = doc.getExtension(IUndoRedoDocExtension.class);
		// The first undo reverts only the removal, and the second reverts both insertions
		// together.
		history.undo();
		assertSame(j1, a1.getToNode());
		assertSame(a2, j2.getInConnector());
		history.undo();
		assertSame(t0, a1.getToNode());
		assertEquals(Collections.singletonList(a1), List.copyOf(t0.getInConnectors()));
		assertEquals(5, doc.getEntities().size()); // p0, t0, their name labels and a1
		history.redo();
		history.redo();
		assertSame(j2, a1.getToNode());
		// The two redos replay the insertions and then the removal, which rebuilds the chain as it
		// was after removal.
		assertNotEquals(null, j2.getOutConnector());
	}

	@Test
	void netDefinitionOfJointedNetIsAcceptedByTheAnalysis() {
		PNEditorDocument doc = newDocument();
		Place p0 = addPlace(doc, "p0", 100, 100, 1);
		Place p1 = addPlace(doc, "p1", 300, 100, 0);
		Transition t0 = addTransition(doc, "t0", 200, 100, "4.transitioninstaller.exponential");
		Arc in = connect(doc, new Arc(), p0, t0);
		insertJoint(doc, in, new Arc(), 150, 50);
		connect(doc, new Arc(), t0, p1);

		IEngineAdapter adapter = doc.getExtension(IEngineAdapter.class);
		// Editor-side validation reports no problems before the definition is built.
		assertTrue(adapter.validatePNDefinition().isEmpty());
		PNDefinition def = new PNDefinition();
		adapter.initializePNDefinition(def);
		// An empty result from canAnalyze means the engine reports no reason to reject the
		// definition.
		assertTrue(new RegenerativeTransientAnalysisEngine().canAnalyze(def).isEmpty());

		PetriNet net = def.getPetriNet();
		Marking m = def.getDefaultMarking();
		// The token count comes from the MarkingProperty given when p0 was added.
		assertEquals(1, m.getTokens("p0"));
		// one token enables t0: the two segments through the joint make a single arc
		assertTrue(net.isEnabled(net.getTransition("t0"), m));
		// Firing moves the single token from p0 to p1.
		Marking next = net.fire(net.getTransition("t0"), m);
		assertEquals(0, next.getTokens("p0"));
		assertEquals(1, next.getTokens("p1"));
	}
}
