/*
 * Exercises the timed-transition feature inside a Weld container. It creates a document with a
 * transition installed as timed and types bounds into the property editor's text fields. It then
 * checks the validation verdict, applies the bounds into a history composite and undoes them. The
 * satellite text and the engine property converted from the transition are both checked against
 * the applied interval.
 */
package org.zalrerix.oris.tpneditor.features.timed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalrerix.oris.pneditor.PNTestSupport.addTransition;
import static org.zalrerix.oris.pneditor.PNTestSupport.newDocument;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;

import java.util.ArrayList;
import java.util.List;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.zalrerix.oris.engine.pndef.properties.PndTimedTransitionProperty;
import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.utils.TimeInterval;

class TimedFeatureTest {
	private static WeldContainer weld;

	@BeforeAll
	static void boot() {
		// Booted once before any test and shut down after all of them, so every test in the class
		// shares one container.
		weld = new Weld().initialize();
	}

	@AfterAll
	static void shutdown() {
		weld.shutdown();
	}

	/**
	 * The timed installer adds the feature; its editor, typed into as a user does, refuses lft <
	 * eft, applies [1,3] undoably and the satellite and the engine property follow.
	 */
	@Test
	void timedTransitionTakesTheBoundsTypedInItsEditor() throws Exception {
		PNEditorDocument doc = newDocument();
		Transition t = addTransition(doc, "t0", 100, 100, "0.transitioninstaller.timed");
		assertTrue(t.getInstalledFeatures().contains(TimedProperty.PROPERTY_ID));
		TimedProperty tp = (TimedProperty) t.getProperty(TimedProperty.PROPERTY_ID);
		// A freshly installed timed transition shows the interval [0,0], which the undo at the end
		// must restore.
		assertEquals("[0,0]", tp.getSatellite().getText());

		TimedPropertyEditor editor = (TimedPropertyEditor) doc.getPdManager().<TimedProperty>getPropertyDescriptor(TimedProperty.PROPERTY_ID)
				.createEditor(doc);
		List<String> messages = new ArrayList<>();
		// Each validity report appends "ok" or its message, so the assertions below read only the
		// last entry, the verdict after the most recent edit.
		editor.getEditorComponent(List.of(tp), (valid, message, components) -> messages.add(valid ? "ok" : message));
		editor.getEftComponent().setText("4");
		// With eft 4 and lft 3 the interval is reversed and must be refused; setting eft to 1 then
		// yields [1,3], which is valid.
		editor.getLftComponent().setText("3");
		assertEquals("Lft must equal or greater than eft", messages.get(messages.size() - 1));
		editor.getEftComponent().setText("1");
		assertEquals("ok", messages.get(messages.size() - 1));

		HistoryComposite hc = new HistoryComposite();
		// The change is recorded into hc, so hc.undo() below reverts both the satellite and the
		// property.
		editor.updateProperties(List.of(tp), hc);
		assertEquals("[1,3]", tp.getSatellite().getText());
		TimeInterval ti = ((PndTimedTransitionProperty) tp.convertToPNProperty()).getTimeInterval();
		assertEquals("[1,3]", ti.toString());

		hc.undo();
		assertEquals("[0,0]", tp.getSatellite().getText());
	}
}
