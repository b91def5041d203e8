/*
 * Base for editor input handlers linked into a chain. Each listener method just forwards to next,
 * so a subclass overrides a method, handles its own cases and calls super to pass the rest on.
 * Setting the document or editor, collecting descriptions and cloning with newInstance each walk
 * the whole chain. installInto registers only this handler on the component; the handlers after it
 * are reached through forwarding.
 */
package org.zalrerix.oris.pneditor.handlers;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;

public abstract class AbstractHandler implements IHandler {

	/**
	 * Next handler in the chain; null at the end, where forwarding stops.
	 */
	private AbstractHandler next;
	private PNEditorDocument document;
	private PNEditor editor;

	/**
	 * Passes the document down the chain, so it must be called after concat: handlers appended
	 * later don't receive it.
	 */
	public void setDocument(final PNEditorDocument document) {
		this.document = document;
		if (next != null) {
			next.setDocument(document);
		}
	}
	
	
	public void setEditor(final PNEditor editor) {
		this.editor = editor;
		if (next != null) {
			next.setEditor(editor);
		}
	}

	@Override
	public void installInto(final Component into) {
		into.addMouseListener(this);
		into.addMouseMotionListener(this);
		into.addMouseWheelListener(this);
		into.addKeyListener(this);
	}

	@Override
	public void uninstallFrom(final Component from) {
		from.removeMouseListener(this);
		from.removeMouseMotionListener(this);
		from.removeMouseWheelListener(this);
		from.removeKeyListener(this);
	}

	/**
	 * Appends at the tail, recursing through next, and returns this, so a.concat(b).concat(c)
	 * builds a→b→c.
	 */
	public AbstractHandler concat(AbstractHandler next) {
		if (this.next != null) {
			this.next.concat(next);
		} else {
			this.next = next;
		}
		return this;
	}

	public PNEditor getPNEditor() {
		return editor;
	}

	public PNEditorDocument getDocument() {
		return document;
	}
	
	/**
	 * Returns null when the event did not come from a PNComponent.
	 */
	public PNComponent getPNComponent(final MouseEvent e) {
		if (e.getComponent() instanceof PNComponent) {
			return (PNComponent) e.getComponent();
		}
		return null;
	}

	/**
	 * Editor events keep their point; PNComponent events are converted into their editor's
	 * coordinates; any other source gives null.
	 */
	public Point getPointRelativeToEditor(final MouseEvent e) {
		if (e.getComponent() instanceof PNEditor) {
			return e.getPoint();
		} else if (e.getComponent() instanceof PNComponent) {
			return SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), ((PNComponent)e.getComponent()).getEditor());
		} else {
			return null;
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {
		if (next != null) {
			next.keyTyped(e);
		}
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		if (next != null) {
			next.mouseWheelMoved(e);
		}
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (next != null) {
			next.keyPressed(e);
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (next != null) {
			next.mouseDragged(e);
		}
	}


	@Override
	public void mouseClicked(MouseEvent e) {
		if (next != null) {
			next.mouseClicked(e);
		}
	}


	@Override
	public void keyReleased(KeyEvent e) {
		if (next != null) {
			next.keyReleased(e);
		}
	}


	@Override
	public void mousePressed(MouseEvent e) {
		if (next != null) {
			next.mousePressed(e);
		}
	}


	@Override
	public void mouseReleased(MouseEvent e) {
		if (next != null) {
			next.mouseReleased(e);
		}
	}


	@Override
	public void mouseEntered(MouseEvent e) {
		if (next != null) {
			next.mouseEntered(e);
		}
	}


	@Override
	public void mouseMoved(MouseEvent e) {
		if (next != null) {
			next.mouseMoved(e);
		}
	}


	@Override
	public void mouseExited(MouseEvent e) {
		if (next != null) {
			next.mouseExited(e);
		}
	}
	
	/**
	 * Each handler's collectDescriptionImpl runs in chain order, head first.
	 */
	public final void collectDescription(HandlerDescriptionCollector c) {
		// this method is not to be overridden - it ensures delegation through the linked handler list
		collectDescriptionImpl(c);
		if (next != null) {
			next.collectDescription(c);			
		}
	}
	
	protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
	}
	
	/**
	 * Copies the whole chain: a fresh handler from createNew, a copy of the rest appended, then
	 * the same document and editor set on the new chain; per-gesture fields start fresh.
	 */
	public AbstractHandler newInstance() {
		AbstractHandler ret = createNew();
		if (next != null) {
			ret = ret.concat(next.newInstance());
		}
		ret.setDocument(document);
		ret.setEditor(editor);
		return ret;
	}
	
	/**
	 * Calls the class's declared no-argument constructor reflectively; if that fails, the stack
	 * trace is printed and an IllegalStateException is thrown, so a subclass lacking one must
	 * override this.
	 */
	protected AbstractHandler createNew() {
		try {
			return getClass().getDeclaredConstructor().newInstance();
		} catch (InstantiationException | IllegalAccessException | IllegalArgumentException
				| InvocationTargetException | NoSuchMethodException | SecurityException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}
}
