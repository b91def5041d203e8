// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.docext.impl;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.docext.IDocumentExtension;
import com.jaewa.jtf.app.docview.docext.IFileDocExtension;
import com.jaewa.jtf.app.docview.docext.IUndoRedoDocExtension;

/**
 * Saves its document as an XML file whose document element ("root") the section fills, and reads it
 * back through the same section. After a read the history is empty and the document unmodified.
 */
public class XmlFileDocExtensionImpl<T extends IDocument> implements IFileDocExtension, IDocumentExtension {
	private final IXmlSection<T> section;
	private T document;

	public XmlFileDocExtensionImpl(IXmlSection<T> section) {
		this.section = section;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setDocument(IDocument document) {
		this.document = (T) document;
	}

	@Override
	public void save(File file) throws Exception {
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = xml.createElement("root");
		xml.appendChild(root);
		section.write(document, root);
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		transformer.transform(new DOMSource(xml), new StreamResult(file));
	}

	@Override
	public void open(File file) throws Exception {
		Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
		section.read(document, xml.getDocumentElement());
		IUndoRedoDocExtension history = document.getExtension(IUndoRedoDocExtension.class);
		if (history != null)
			history.clear();
		document.setModified(false);
	}
}
