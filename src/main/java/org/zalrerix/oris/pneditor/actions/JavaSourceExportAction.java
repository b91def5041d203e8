/*
 * Exports the entities of the active editor view's document to a Java source file that the user
 * picks in a save dialog. The file comes from a chooser parented on the active main window, the
 * document comes from the injected active view, and both go to JExporter. Any exception raised on
 * the way is shown through the injected logger's dialog instead of leaving the action handler.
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
import java.io.File;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.zalrerix.oris.pneditor.PNEditorDocument;
import org.zalrerix.oris.pneditor.exporters.java.JExporter;
import org.zalrerix.oris.pneditor.views.PNEditorView;

/**
 * The Class JavaSourceExportAction is a {@link AbstractAction} for exporting 
 * the elements of the active view into a .java file.
 *
 */
@Action(viewType = PNEditorView.class)
public class JavaSourceExportAction extends AbstractAction {

	/** Active view. */
	@Inject @Active private Instance<IView> activeViewInstance; 
	
	/** Active main window. */
	@Inject @Active private Instance<IMainWindow> mainWindowInstance; 
	
	/** The logger. */
	@Inject private Logger logger;
	
	/**
	 * Instantiates a new java source export action.
	 */
	public JavaSourceExportAction() {
		super("Export as Java Source...");
	}

	/**
	 * Export as Java source.
	 *
	 * @param e event
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The chooser offers a filter for files with the java extension.
		JFileChooser chooser = FileChooserUtils.createFileChooser("Export as Java Source", false, null, new FileFilter[] {new FileNameExtensionFilter("Java Source File", "java")});
		
		// Parenting the dialog on the main window makes it modal to that window, and the call
		// blocks until the user closes it.
		int result = chooser.showSaveDialog(mainWindowInstance.get().getWindow());

		// Cancelling or closing the dialog skips the export, so nothing is written.
		if (result == JFileChooser.APPROVE_OPTION) {
			try {
				File file = chooser.getSelectedFile();
				
				PNEditorDocument document = ((PNEditorView) activeViewInstance.get()).getDocument();
				// A view without a document raises an exception here instead of reaching
				// JExporter, so the catch block below reports it to the user.
				if(document == null) {
					throw new org.jboss.weld.exceptions.IllegalArgumentException("Null Document!");
				} 
				
				// The exporter gets the document's entities, not the view, so the output depends
				// on the model and not on how it is drawn.
				JExporter jExporter = new JExporter(document.getEntities(), file);
				jExporter.export();
				
			} catch (Exception ex) {
				// Failures from the missing-document check and from the export both end up in this
				// dialog.
				logger.showDialog(ex);
			}
		}
	}
	
}
