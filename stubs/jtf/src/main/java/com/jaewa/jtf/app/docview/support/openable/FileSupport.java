// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.support.openable;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.enterprise.context.ApplicationScoped;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import com.jaewa.jtf.app.docview.AbstractDocumentTemplate;
import com.jaewa.jtf.app.docview.FileFilterMatcher;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.docext.IFileDocExtension;
import com.jaewa.jtf.app.run.Application;

/** Opens and saves documents as files, choosing the template by the registered file filters. */
@ApplicationScoped
public class FileSupport extends AbstractOpenableSupport<File> {
	private final Map<AbstractDocumentTemplate, FileFilterMatcher> matchers = new LinkedHashMap<>();
	private File currentDirectory;

	public FileSupport() {
		super(IFileDocExtension.class);
	}

	public void addDocumentTemplateMatcher(AbstractDocumentTemplate template, FileFilterMatcher matcher) {
		matchers.put(template, matcher);
	}

	@Override
	protected AbstractDocumentTemplate findTemplate(File file) {
		for (Map.Entry<AbstractDocumentTemplate, FileFilterMatcher> e : matchers.entrySet()) {
			if (e.getValue().matches(file))
				return e.getKey();
		}
		return null;
	}

	@Override
	protected String getName(File file) {
		return file.getName();
	}

	@Override
	protected File selectOpenableToOpen() throws OpenableSupportException {
		JFileChooser chooser = createChooser("Open");
		for (FileFilterMatcher matcher : matchers.values())
			chooser.addChoosableFileFilter(matcher.getFilter());
		if (!matchers.isEmpty())
			chooser.setFileFilter(matchers.values().iterator().next().getFilter());
		if (chooser.showOpenDialog(Application.getRunning().getMainWindow().getWindow()) != JFileChooser.APPROVE_OPTION)
			return null;
		currentDirectory = chooser.getCurrentDirectory();
		return chooser.getSelectedFile();
	}

	/** Asks for the file to save to, with the template's filter and extension; confirms overwriting. */
	@Override
	protected File selectOpenableToSave(IDocument document) throws OpenableSupportException {
		FileFilterMatcher matcher = matchers.get(document.getTemplate());
		JFileChooser chooser = createChooser("Save " + document.getName());
		if (matcher != null)
			chooser.setFileFilter(matcher.getFilter());
		File current = getOpenable(document);
		if (current != null)
			chooser.setSelectedFile(current);
		java.awt.Window parent = Application.getRunning().getMainWindow().getWindow();
		if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
			return null;
		currentDirectory = chooser.getCurrentDirectory();
		File file = chooser.getSelectedFile();
		if (matcher != null)
			file = matcher.withExtension(file);
		if (file.exists() && !file.equals(current) && JOptionPane.showConfirmDialog(parent, file.getName() + " already exists. Replace it?",
				"Save", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
			return null;
		return file;
	}

	private JFileChooser createChooser(String title) {
		JFileChooser chooser = new JFileChooser(currentDirectory);
		chooser.setDialogTitle(title);
		return chooser;
	}
}
