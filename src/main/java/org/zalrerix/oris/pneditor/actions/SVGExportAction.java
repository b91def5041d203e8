/*
 * Writes the active editor view to an SVG file that the user picks in a save dialog. A buffered
 * output stream is opened on the chosen file and passed with the view to SVGExporter. Cancelling
 * the dialog skips the export, and any exception from opening the file or exporting is shown
 * through the injected logger's dialog.
 */
package org.zalrerix.oris.pneditor.actions;

import com.jaewa.jtf.app.annotations.qualifiers.Action;
import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IMainWindow;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.widgets.actions.AbstractAction;
import com.jaewa.jtf.widgets.utils.FileChooserUtils;
import com.jaewa.jtf.widgets.utils.Logger;

import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.zalrerix.oris.pneditor.exporters.svg.SVGExporter;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The Class SVGExportAction is a {@link AbstractAction} for exporting 
 * the elements of the active view into a .svg file.
 *
 */
@Action(viewType = PNEditorView.class)
public class SVGExportAction extends AbstractAction {

	/** Active view. */
	@Inject @Active private Instance<IView> activeViewInstance; 
	
	/** Active main window. */
	@Inject @Active private Instance<IMainWindow> mainWindowInstance; 
	
	/** The logger. */
	@Inject private Logger logger;
	
	/**
	 * Instantiates a new SVG export action.
	 */
	public SVGExportAction() {
		super("Export as SVG...");
	}

	/**
	 * Export as SVG.
	 *
	 * @param e event
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The chooser offers a filter for files with the svg extension.
		JFileChooser chooser = FileChooserUtils.createFileChooser("Export as SVG", false, null, new FileFilter[] {new FileNameExtensionFilter("SVG File", "svg")});
		
		// The call blocks until the user closes the dialog, which is modal to the active main
		// window.
		int result = chooser.showSaveDialog(mainWindowInstance.get().getWindow());

		if (result == JFileChooser.APPROVE_OPTION) {
			try {
				// Opening the FileOutputStream creates or truncates the chosen file before any SVG
				// content is produced.
				OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(chooser.getSelectedFile()));
				
				// The exporter gets the view itself, so it draws from the view's current state
				// rather than from the document's entities.
				SVGExporter svgExporter = new SVGExporter((PNEditorView) activeViewInstance.get(), outputStream);
				svgExporter.export();
				
			} catch (Exception ex) {
				logger.showDialog(ex);
			}
		}
	}
	
}
