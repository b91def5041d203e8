// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.support;

import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.ApplicationScoped;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

import com.jaewa.jtf.app.docview.AbstractDocumentTemplate;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.IMenuBarBuilder;

/**
 * Shows the menu bar of the active document's template (built once per template), or the main
 * window's own bar while no document of a template with a builder is active.
 */
@ApplicationScoped
public class MenuBarSupport {
	private final Map<AbstractDocumentTemplate, IMenuBarBuilder> builders = new HashMap<>();
	private final Map<AbstractDocumentTemplate, JMenuBar> bars = new HashMap<>();
	private JMenuBar defaultBar;
	private boolean defaultKnown;

	public void addBuilder(AbstractDocumentTemplate template, IMenuBarBuilder builder) {
		builders.put(template, builder);
		bars.remove(template);
	}

	/** Installs on the frame the bar that belongs to the active document. */
	public void update(JFrame frame, IDocument activeDocument) {
		if (!defaultKnown) {
			defaultBar = frame.getJMenuBar();
			defaultKnown = true;
		}
		AbstractDocumentTemplate template = activeDocument == null ? null : activeDocument.getTemplate();
		JMenuBar bar = defaultBar;
		IMenuBarBuilder builder = template == null ? null : builders.get(template);
		if (builder != null)
			bar = bars.computeIfAbsent(template, t -> builder.buildMenuBar());
		if (frame.getJMenuBar() != bar) {
			frame.setJMenuBar(bar);
			frame.getRootPane().revalidate();
			frame.repaint();
		}
	}
}
