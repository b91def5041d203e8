// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.docext;

import com.jaewa.jtf.app.docview.IDocument;

/** An extension that needs its document; the document hands itself over when the extension is added. */
public interface IDocumentExtension {
	void setDocument(IDocument document);
}
