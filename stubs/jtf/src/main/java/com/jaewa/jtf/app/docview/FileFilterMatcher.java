// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

import java.io.File;

import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/** Decides through a file filter whether a file belongs to a template. */
public class FileFilterMatcher {
	private final FileFilter filter;

	public FileFilterMatcher(FileFilter filter) {
		this.filter = filter;
	}

	public FileFilter getFilter() {
		return filter;
	}

	/** @return true for a (non-directory) file the filter accepts */
	public boolean matches(File file) {
		return !file.isDirectory() && filter.accept(file);
	}

	/** @return the file, with the filter's first extension appended when it has none of its extensions */
	public File withExtension(File file) {
		if (filter instanceof FileNameExtensionFilter && !filter.accept(file))
			return new File(file.getPath() + "." + ((FileNameExtensionFilter) filter).getExtensions()[0]);
		return file;
	}
}
