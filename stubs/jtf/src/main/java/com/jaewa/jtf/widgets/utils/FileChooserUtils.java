// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets.utils;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/** Builds file choosers. */
public final class FileChooserUtils {
	private FileChooserUtils() {
	}

	/**
	 * @param title the dialog title
	 * @param multiSelection whether several files may be chosen
	 * @param directory the directory to start in, or null for the user's default
	 * @param filters the file filters, the first one selected
	 * @return a chooser whose selected file, in a save dialog, gets the chosen filter's extension when it has none
	 */
	public static JFileChooser createFileChooser(String title, boolean multiSelection, File directory, FileFilter[] filters) {
		JFileChooser chooser = new JFileChooser(directory) {
			private static final long serialVersionUID = 1L;

			@Override
			public void approveSelection() {
				File file = getSelectedFile();
				FileFilter filter = getFileFilter();
				if (file != null && getDialogType() == SAVE_DIALOG && filter instanceof FileNameExtensionFilter && !filter.accept(file))
					setSelectedFile(new File(file.getPath() + "." + ((FileNameExtensionFilter) filter).getExtensions()[0]));
				super.approveSelection();
			}
		};
		chooser.setDialogTitle(title);
		chooser.setMultiSelectionEnabled(multiSelection);
		for (FileFilter filter : filters)
			chooser.addChoosableFileFilter(filter);
		if (filters.length > 0)
			chooser.setFileFilter(filters[0]);
		return chooser;
	}
}
