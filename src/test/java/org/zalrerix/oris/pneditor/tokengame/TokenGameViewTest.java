/*
 * Checks the token game view that ShowTokenGameViewAction opens for a document. The game plays on
 * a copy kept by the document's TokenGameAdapter extension, while the editor document keeps its
 * own marking. Clicks on transition components in the game editor fire them on the copy. Reset
 * replaces the copy. Reopening the view keeps the current copy, and deleting an element in the
 * editor gives a new copy without it. Helpers look up components and token counts by entity name.
 */
package org.zalrerix.oris.pneditor.tokengame;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import javax.swing.JButton;

import org.junit.jupiter.api.Test;
import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.PNTestSupport;
import org.zalrerix.oris.pneditor.actions.DeleteSelectedElementsAction;
import org.zalrerix.oris.pneditor.actions.ShowTokenGameViewAction;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;
import org.zalrerix.oris.pneditor.components.pn.TransitionComponent;
import org.zalrerix.oris.pneditor.events.ModelChangedEvent;
import org.zalrerix.oris.pneditor.model.Arc;
import org.zalrerix.oris.pneditor.model.InhibitorArc;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.pneditor.properties.def.MarkingProperty;
import org.zalrerix.oris.pneditor.views.EditorTestSupport;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * View > Show token game view; clicking an enabled transition fires it on a copy, the
 * document keeps its marking, Reset starts again.
 */
class TokenGameViewTest extends EditorTestSupport {

	@Test
	void firingMovesTheTokenInTheGameOnly() {
		onEdt(() -> {
			PNEditorView editorView = newNet();
			PNEditorDocument doc = editorView.getDocument();
			Place p0 = PNTestSupport.addPlace(doc, "p0", 100, 100, 1);
			Place p1 = PNTestSupport.addPlace(doc, "p1", 400, 100, 0);
			Place blocker = PNTestSupport.addPlace(doc, "blocker", 250, 250, 1);
			Transition t0 = PNTestSupport.addTransition(doc, "t0", 250, 100, null);
			Transition t1 = PNTestSupport.addTransition(doc, "t1", 250, 400, null);
			PNTestSupport.connect(doc, new Arc(), p0, t0);
			PNTestSupport.connect(doc, new Arc(), t0, p1);
			PNTestSupport.connect(doc, new InhibitorArc(), blocker, t1);
			// As after drawing t1: it is selected in the editor
			doc.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.add, t1));

			// Opening the view makes it active and creates the copy the game plays on.
			perform(ShowTokenGameViewAction.class);
			TokenGameView game = (TokenGameView) application.getActiveView();
			assertSame(doc, game.getDocument());
			PNEditor editor = game.getPNEditor();
			// The copy held by the document's adapter; its entities are the ones the game editor
			// shows.
			PNEditorDocument copy = doc.getExtension(TokenGameAdapter.class).getCopy();

			// t1 is inhibited and does not fire
			click(component(editor, copy, "t1"), component(editor, copy, "t1").getMiddlePoint());
			assertEquals(1, tokens(copy, "blocker"));
			// t0 fires on the copy: p0 goes from 1 to 0 and p1 from 0 to 1, while the document
			// still shows p0 = 1 and p1 = 0.
			click(component(editor, copy, "t0"), component(editor, copy, "t0").getMiddlePoint());
			assertEquals(0, tokens(copy, "p0"));
			assertEquals(1, tokens(copy, "p1"));
			assertEquals(1, tokens(doc, "p0"));
			assertEquals(0, tokens(doc, "p1"));
			// With p0 empty, t0 is no longer enabled on the copy.
			assertTrue(!doc.getExtension(TokenGameAdapter.class).isEnabled((Transition) named(copy, "t0")));

			// Reset builds a new copy from the document, so p0 has its one token again.
			find((Container) game, JButton.class, "Reset").doClick();
			PNEditorDocument reset = doc.getExtension(TokenGameAdapter.class).getCopy();
			assertNotSame(copy, reset);
			assertEquals(1, tokens(reset, "p0"));
			// The game never touched the document: its places and transitions are the same
			// objects, in the same order.
			assertEquals(List.of(p0, p1, blocker, t0, t1), doc.getEntities().stream().filter(e -> e instanceof Place || e instanceof Transition).toList());

			// Switching tabs keeps the game; deleting in the editor restarts it without the transition
			application.setActiveView(editorView);
			perform(ShowTokenGameViewAction.class);
			assertSame(reset, doc.getExtension(TokenGameAdapter.class).getCopy());
			application.setActiveView(editorView);
			// Deletes t1, still selected in the editor; the game restarts on a copy without it.
			perform(DeleteSelectedElementsAction.class);
			assertNull(named(doc.getExtension(TokenGameAdapter.class).getCopy(), "t1"));
			return null;
		});
	}

	/**
	 * Finds the game editor's component for the copy's entity with that name and asserts it is a
	 * transition component, so it is used only for transitions.
	 */
	private static PNComponent component(PNEditor editor, PNEditorDocument copy, String name) {
		PNComponent c = editor.findComponent(named(copy, name));
		assertTrue(c instanceof TransitionComponent);
		return c;
	}

	/**
	 * Token count from the MarkingProperty of the entity with that name in the given document.
	 */
	private static int tokens(PNEditorDocument document, String place) {
		PNEntity p = named(document, place);
		return ((MarkingProperty) p.getProperty(MarkingProperty.PROPERTY_ID)).getTokenCount();
	}

	/**
	 * Depth-first search for the first component of the given type whose text matches. The text is
	 * read through JButton, so it is called with JButton.class.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && text.equals(((JButton) child).getText())) {
				return type.cast(child);
			}
			// Descends into nested containers when the child itself does not match.
			T found = child instanceof Container ? find((Container) child, type, text) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
