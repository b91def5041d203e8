/*
 * Setup and checks run on the event thread through onEdt. The action that opens the dialog is
 * queued with invokeLater, so the test thread can poll for the window instead of waiting. Edits go
 * through the dialog's own editors, and the place, its name label, the token game copy and undo
 * are then checked.
 */
package org.zalrerix.oris.pneditor.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaewa.jtf.app.actions.EditUndoAction;
import com.jaewa.jtf.widgets.JOkCancelDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.PNTestSupport;
import org.zalrerix.oris.pneditor.actions.ShowTokenGameViewAction;
import org.zalrerix.oris.pneditor.actions.ViewPropertiesAction;
import org.zalrerix.oris.pneditor.events.ModelChangedEvent;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.properties.def.MarkingProperty;
import org.zalrerix.oris.pneditor.properties.def.NameProperty;
import org.zalrerix.oris.pneditor.properties.editors.IntegerPropertyEditor;
import org.zalrerix.oris.pneditor.properties.editors.StringPropertyEditor;
import org.zalrerix.oris.pneditor.tokengame.TokenGameAdapter;
import org.zalrerix.oris.pneditor.views.EditorTestSupport;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * View > Properties on a selected place; invalid values keep OK disabled with a message, OK
 * applies, Edit > Undo restores.
 */
class PropertyEditorPanelTest extends EditorTestSupport {

	@Test
	void propertiesDialogValidatesAppliesAndUndoes() throws Exception {
		Place p0 = onEdt(() -> {
			PNEditorView view = newNet();
			PNEditorDocument doc = view.getDocument();
			Place p = PNTestSupport.addPlace(doc, "p0", 100, 100, 0);
			PNTestSupport.addTransition(doc, "t0", 250, 100, null);
			// With the token game open, as after drawing it: the place is selected
			perform(ShowTokenGameViewAction.class);
			// The drawing view is made active again after the token game view opened, so the
			// properties action applies to it.
			application.setActiveView(view);
			doc.notifyViews(new ModelChangedEvent(ModelChangedEvent.Type.add, p));
			return p;
		});
		// The action is queued without waiting, leaving the test thread free to poll for the
		// dialog while the event thread opens it.
		SwingUtilities.invokeLater(() -> perform(ViewPropertiesAction.class));
		JOkCancelDialog dialog = waitForDialog();

		onEdt(() -> {
			StringPropertyEditor<?> name = find(dialog, StringPropertyEditor.class);
			IntegerPropertyEditor<?> marking = find(dialog, IntegerPropertyEditor.class);
			assertEquals("p0", name.getText());

			// t0 is already the transition's name, so OK is disabled and a "Duplicate name" label
			// appears.
			name.setText("t0");
			assertFalse(dialog.getOkButton().isEnabled());
			assertTrue(hasLabel(dialog, "Duplicate name"));
			// The invalid marking is set before the name is fixed, which checks that validity
			// covers every field and not just the last one edited.
			marking.setText("-1");
			name.setText("buffer");
			// The marking is still invalid
			assertFalse(dialog.getOkButton().isEnabled());
			marking.setText("3");
			assertTrue(dialog.getOkButton().isEnabled());
			dialog.getOkButton().doClick();
			return null;
		});

		onEdt(() -> {
			assertEquals("buffer", ((NameProperty) p0.getProperty(NameProperty.PROPERTY_ID)).getName());
			assertEquals(3, ((MarkingProperty) p0.getProperty(MarkingProperty.PROPERTY_ID)).getTokenCount());
			// The label satellite shows the new name too, not only the property.
			assertEquals("buffer", ((NameProperty) p0.getProperty(NameProperty.PROPERTY_ID)).getSatellite().getText());
			PNEditorDocument game = ((PNEditorDocument) application.getActiveView().getDocument()).getExtension(TokenGameAdapter.class).getCopy();
			// The token game copy also shows the new marking, under the new name.
			assertEquals(3, ((MarkingProperty) named(game, "buffer").getProperty(MarkingProperty.PROPERTY_ID)).getTokenCount());

			// A single undo reverts both the name and the marking.
			perform(EditUndoAction.class);
			assertEquals("p0", ((NameProperty) p0.getProperty(NameProperty.PROPERTY_ID)).getName());
			assertEquals(0, ((MarkingProperty) p0.getProperty(MarkingProperty.PROPERTY_ID)).getTokenCount());
			return null;
		});
	}

	/**
	 * This polls up to 100 times, 50 ms apart, so about 5 seconds, and reads the window list off
	 * the event thread.
	 */
	private static JOkCancelDialog waitForDialog() throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JOkCancelDialog && w.isShowing()) {
					return (JOkCancelDialog) w;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no properties dialog");
	}

	/**
	 * This searches the whole component tree depth first for a JLabel with exactly that text.
	 */
	private static boolean hasLabel(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel && text.equals(((JLabel) child).getText())
					|| child instanceof Container && hasLabel((Container) child, text)) {
				return true;
			}
		}
		return false;
	}
}
