// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.docext;

/** Loads a document from, and saves it to, an openable resource of type T. */
public interface IOpenableDocExtension<T> {
	void open(T openable) throws Exception;

	void save(T openable) throws Exception;
}
