/*
 * Draws the token game of a document's TokenGameAdapter copy in a read-only PNEditor and lets the
 * user fire enabled transitions by clicking them. Reset, initialize and every ModelChangedEvent
 * call reset, which restarts the adapter and then rebuilds the view. A click calls fire, which
 * fires through the adapter and rebuilds. Each rebuild discards all components and recreates them
 * from the copy in type order, so each connector and satellite finds the components of its ends or
 * planet already built.
 */
package org.zalrerix.oris.pneditor.tokengame;

import com.jaewa.jtf.app.docview.INotifyListener;
import com.jaewa.jtf.app.docview.JPanelView;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.components.pn.ArcComponent;
import org.zalrerix.oris.pneditor.components.pn.IPNComponentRenderer;
import org.zalrerix.oris.pneditor.components.pn.InhibitorArcComponent;
import org.zalrerix.oris.pneditor.components.pn.JointComponent;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.PNConnectorComponent;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;
import org.zalrerix.oris.pneditor.components.pn.PNNodeComponent;
import org.zalrerix.oris.pneditor.components.pn.PlaceComponent;
import org.zalrerix.oris.pneditor.components.pn.TextSatelliteComponent;
import org.zalrerix.oris.pneditor.components.pn.TransitionComponent;
import org.zalrerix.oris.pneditor.events.ModelChangedEvent;
import org.zalrerix.oris.pneditor.model.Arc;
import org.zalrerix.oris.pneditor.model.IPNEntityVisitor;
import org.zalrerix.oris.pneditor.model.IProperty;
import org.zalrerix.oris.pneditor.model.InhibitorArc;
import org.zalrerix.oris.pneditor.model.Joint;
import org.zalrerix.oris.pneditor.model.Note;
import org.zalrerix.oris.pneditor.model.NoteConnector;
import org.zalrerix.oris.pneditor.model.PNConnector;
import org.zalrerix.oris.pneditor.model.PNEntity;
import org.zalrerix.oris.pneditor.model.PNNode;
import org.zalrerix.oris.pneditor.model.Place;
import org.zalrerix.oris.pneditor.model.TextSatellite;
import org.zalrerix.oris.pneditor.model.Transition;
import org.zalrerix.oris.pneditor.properties.IPropertyDescriptor;
import org.zalrerix.oris.pneditor.utils.PNEntityComparator;

/**
 * Token game view of a document, reached through its {@link TokenGameAdapter}: the net with its
 * current marking, drawn read-only (no notes) in a {@link PNEditor}. Enabled transitions are
 * outlined in green and fire on a click; Reset starts again from the document. Any change of the
 * document's net or marking also restarts the game; a change of layout alone shows on Reset.
 */
public class TokenGameView extends JPanelView {

	/**
	 * The green used for the outline of enabled transitions.
	 */
	private static final Color ENABLED_COLOR = new Color(0, 170, 0);

	/**
	 * Holds only components built from the adapter's copy; every rebuild empties it first.
	 */
	private PNEditor editor = new PNEditor();
	private JLabel statusLabel = new JLabel(" ");

	/**
	 * Outlines the bar of an enabled transition.
	 */
	private static final IPNComponentRenderer ENABLED_RENDERER = new IPNComponentRenderer() {
		// Grows the bar by 3 pixels on each side, so a 10 by 40 bar gets a 16 by 46 outline, then
		// applies the transition's rotation so the outline follows a rotated bar.
		@Override
		public boolean paintComponent(Graphics2D g2, PNComponent toPaint, double zoom) {
			TransitionComponent t = (TransitionComponent) toPaint;
			Rectangle r = t.getTransitionRect();
			r.grow(3, 3);
			g2.setColor(ENABLED_COLOR);
			g2.setStroke(new BasicStroke(2));
			g2.draw(t.getRotationTransform().createTransformedShape(r));
			return true;
		}
	};

	public TokenGameView() {
		super(new BorderLayout());
		// Tells its tab from the editor's
		setName("Token game");
		JButton resetButton = new JButton("Reset");
		resetButton.addActionListener(e -> reset());
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEADING));
		top.add(resetButton);
		top.add(statusLabel);
		add(top, BorderLayout.NORTH);
		add(new JScrollPane(editor), BorderLayout.CENTER);
		// Any model change restarts the game, so transitions fired so far are lost.
		addNotifyListener(ModelChangedEvent.class, new INotifyListener<ModelChangedEvent>() {
			@Override
			public void notifyEvent(ModelChangedEvent evt) {
				reset();
			}
		});
	}

	@Override
	public boolean initialize() {
		reset();
		return true;
	}

	/**
	 * Looked up on every call rather than cached; the document must carry a TokenGameAdapter
	 * extension.
	 */
	private TokenGameAdapter getAdapter() {
		return getDocument().getExtension(TokenGameAdapter.class);
	}

	/** Starts the game again from the document. */
	private void reset() {
		String problem = null;
		// The adapter creates its copy before checking the net, so after a failure the copy is
		// still drawn and the error replaces the marking in the status label.
		try {
			getAdapter().reset();
		} catch (RuntimeException e) {
			problem = "The net cannot be played: " + e.getMessage();
		}
		rebuild(problem);
		// Only reset adjusts the padding, because firing changes the markings of the copy and not
		// its layout.
		editor.adjustPadding();
	}

	/** Fires the transition of the copy, if enabled, and shows the new marking. */
	private void fire(Transition t) {
		// The adapter ignores a transition that is not enabled, but the view is rebuilt anyway.
		getAdapter().fire(t);
		rebuild(null);
	}

	/** @return the editor drawing the game */
	public PNEditor getPNEditor() {
		return editor;
	}

	/**
	 * Recreates the components from the copy and marks the enabled transitions.
	 * @param problem message to show instead of the marking, or null
	 */
	private void rebuild(String problem) {
		// Clearing the selection first stops it from keeping components that removeAll is about to
		// drop.
		editor.getSelectionModel().clearSelection();
		editor.removeAll();
		final PNEditorDocument copy = getAdapter().getCopy();
		// The priorities put places and transitions before joints, and joints before arcs. This
		// order lets addConnector find both ends of a connector. Text satellites come last so that
		// their planet components already exist.
		Set<PNEntity> entities = new TreeSet<PNEntity>(new PNEntityComparator() {
			@Override protected int getPlacePriority() { return 0; }
			@Override protected int getTransitionPriority() { return 1; }
			@Override protected int getNotePriority() { return 2; }
			@Override protected int getJointPriority() { return 3; }
			@Override protected int getInhibitorArcPriority() { return 4; }
			@Override protected int getArcPriority() { return 5; }
			@Override protected int getNoteConnectorPriority() { return 6; }
			@Override protected int getTextSatellitePriority() { return 7; }
		});
		entities.addAll(copy.getEntities());
		final Map<PNEntity, PNComponent> components = new HashMap<PNEntity, PNComponent>();
		// Single-element arrays let the anonymous visitor pass its results back to this method.
		final boolean[] anyEnabled = new boolean[1];
		final String[] message = { problem };
		IPNEntityVisitor visitor = new IPNEntityVisitor() {
			@Override public void visitPlace(Place p) { addNode(p, new PlaceComponent(p)); }
			// Notes and note connectors are never drawn in the game.
			@Override public void visitNote(Note n) { }
			@Override public void visitNoteConnector(NoteConnector nc) { }
			@Override public void visitArc(Arc a) { addConnector(a, new ArcComponent(a)); }
			@Override public void visitInhibitorArc(InhibitorArc ia) { addConnector(ia, new InhibitorArcComponent(ia)); }

			@Override
			public void visitJoint(Joint j) {
				// A joint on a note connector's chain is skipped as well, so no leftover bend
				// points of note links show up.
				if (!(j.getInConnector() instanceof NoteConnector) && !(j.getOutConnector() instanceof NoteConnector)) {
					addNode(j, new JointComponent(j, false));
				}
			}

			@Override
			public void visitTransition(final Transition t) {
				// The transition is drawn before the check, so it still appears if the check
				// throws.
				TransitionComponent tc = new TransitionComponent(t);
				addNode(t, tc);
				boolean enabled = false;
				try {
					// A failure here replaces the status message, and the transition stays
					// unmarked and cannot be clicked.
					enabled = getAdapter().isEnabled(t);
				} catch (RuntimeException e) {
					message[0] = "The net cannot be played: " + e.getMessage();
				}
				if (enabled) {
					anyEnabled[0] = true;
					// Only enabled transitions get the outline, the hand cursor and the click
					// listener. Components are recreated on every rebuild, so none of these carry
					// over to the next marking.
					tc.addRenderer(ENABLED_RENDERER, false);
					tc.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					tc.addMouseListener(new MouseAdapter() {
						@Override
						public void mouseClicked(MouseEvent e) {
							if (SwingUtilities.isLeftMouseButton(e)) {
								// Only a left click fires; fire rebuilds the view, which replaces
								// this component.
								fire(t);
							}
						}
					});
				}
			}

			@Override
			public void visitTextSatellite(TextSatellite s) {
				// A satellite is added only when its planet was drawn as a node component; labels
				// of skipped or non-node planets are dropped.
				PNComponent planet = components.get(s.getPlanet());
				if (planet instanceof PNNodeComponent) {
					TextSatelliteComponent sc = new TextSatelliteComponent(s);
					addNode(s, sc);
					((PNNodeComponent) planet).addSatelliteComponent(sc);
				}
			}

			// The component is positioned from the model, then registered so later connectors and
			// satellites can find it, and only then gets its property UIs.
			private void addNode(PNNode node, PNNodeComponent c) {
				editor.addPNComponent(c);
				editor.reboundComponentFromModel(c);
				components.put(node, c);
				installPropertiesUI(node, c);
			}

			private void addConnector(PNConnector connector, PNConnectorComponent cc) {
				PNComponent from = components.get(connector.getFromNode());
				PNComponent to = components.get(connector.getToNode());
				// A connector with an undrawn end, such as one on a skipped joint, is left out
				// entirely.
				if (from instanceof PNNodeComponent && to instanceof PNNodeComponent) {
					((PNNodeComponent) from).addOutConnectorComponent(cc);
					((PNNodeComponent) to).addInConnectorComponent(cc);
					// Bounds are computed only after both ends are attached, since they depend on
					// them.
					cc.updateBounds();
					editor.addPNComponent(cc);
					components.put(connector, cc);
					installPropertiesUI(connector, cc);
				}
			}

			private void installPropertiesUI(PNEntity entity, PNComponent component) {
				for (IProperty p : entity.getProperties()) {
					IPropertyDescriptor<IProperty> pd = copy.getPdManager().getPropertyDescriptor(p.getId());
					// Properties whose id the copy's descriptor manager does not know get no UI.
					if (pd != null) {
						pd.installUI(p, component);
					}
				}
			}
		};
		for (PNEntity e : entities) {
			e.accept(visitor);
		}
		// The marking is shown only when no earlier problem was recorded. It comes with a hint
		// that depends on whether any transition was enabled.
		if (message[0] == null) {
			message[0] = "Marking: " + getAdapter().getMarking()
					+ (anyEnabled[0] ? " \u2014 click a green transition to fire it" : " \u2014 no transition is enabled");
		}
		statusLabel.setText(message[0]);
		// Needed because components were removed and added outside normal layout changes.
		editor.revalidate();
		editor.repaint();
	}
}
