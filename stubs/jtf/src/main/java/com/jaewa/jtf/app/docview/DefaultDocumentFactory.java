// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

import com.jaewa.jtf.app.run.BeanProvider;

/** Creates documents of one class through CDI, then initializes them. */
public class DefaultDocumentFactory implements IDocumentFactory {
	private final Class<? extends IDocument> documentClass;

	public DefaultDocumentFactory(Class<? extends IDocument> documentClass) {
		this.documentClass = documentClass;
	}

	@Override
	public IDocument createDocument(Object... params) {
		IDocument document = BeanProvider.getBean(documentClass);
		if (document instanceof AbstractDocument && !((AbstractDocument) document).initialize(params))
			return null;
		return document;
	}
}
