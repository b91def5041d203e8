// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.docext;

import java.io.File;

/** Loads and saves a document from and to a file. */
public interface IFileDocExtension extends IOpenableDocExtension<File> {
}
