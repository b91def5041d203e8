package org.zalrerix.oris.pneditor.exporters.svg;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.batik.svggen.SVGGraphics2D;
import org.zalrerix.oris.pneditor.exporters.IExporter;
import org.zalrerix.oris.pneditor.views.PNEditorView;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Document;

/**
 * Renders the view through Batik's SVG generator and writes the result as UTF-8 text with CSS
 * style attributes; export() prints any failure and passes it on to the caller.
 */
public class SVGExporter implements IExporter {
	
	private PNEditorView view;
	private OutputStream os;
	
	public SVGExporter(PNEditorView view, OutputStream os) {
		this.view = view;
		this.os = os;
	}
	
	private void export(OutputStream outStream) throws Exception {
		
	
		DOMImplementation domImpl = DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation();
		String svgNS = "http://www.w3.org/2000/svg";
		Document document = domImpl.createDocument(svgNS, "svg", null);
		SVGGraphics2D svgGenerator = new SVGGraphics2D(document);

		// The view paints into the generator exactly as onto a screen Graphics2D, which builds the
		// SVG DOM.
		view.externalPaint(svgGenerator);

		boolean useCSS = true; // we want to use CSS style attributes
		Writer writer = new OutputStreamWriter(outStream, "UTF-8");
		svgGenerator.stream(writer, useCSS);
		
	}
	

	@Override
	public void export() {
		try {
			export(os);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
	}

}
