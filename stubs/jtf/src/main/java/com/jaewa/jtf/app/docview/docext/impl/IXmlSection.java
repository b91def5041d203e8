// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.docext.impl;

import org.w3c.dom.Element;

/** Writes a document into, and reads it from, the document element of an XML file. */
public interface IXmlSection<T> {
	void write(T document, Element root) throws Exception;

	void read(T document, Element root) throws Exception;
}
