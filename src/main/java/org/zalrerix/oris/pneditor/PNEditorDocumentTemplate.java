/*
 * Registers the PN editor document type with the application framework. It gives a factory that
 * creates PNEditorDocument, allows several PNEditorView views per document, and sets names and
 * icons. It also ties .xpn files and a menu bar builder to this template.
 */
package org.zalrerix.oris.pneditor;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.docview.AbstractDocumentTemplate;
import com.jaewa.jtf.app.docview.DefaultDocumentFactory;
import com.jaewa.jtf.app.docview.DefaultViewFactory;
import com.jaewa.jtf.app.docview.FileFilterMatcher;
import com.jaewa.jtf.app.docview.IMenuBarBuilder;
import com.jaewa.jtf.app.docview.IViewFactory;
import com.jaewa.jtf.app.docview.ViewMultiplicity;
import com.jaewa.jtf.app.docview.support.MenuBarSupport;
import com.jaewa.jtf.app.docview.support.openable.FileSupport;

import javax.inject.Inject;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.zalrerix.oris.pneditor.components.menu.PNEditorMenuBar;
import org.zalrerix.oris.pneditor.views.PNEditorView;

@Install
public class PNEditorDocumentTemplate extends AbstractDocumentTemplate {
	/**
	 * Both icons are loaded from the classpath when the class is first initialised.
	 */
	public static final Icon ICON = new ImageIcon(PNEditorDocumentTemplate.class.getResource("/images/pneditor.png"));
	public static final Icon LARGE_ICON = new ImageIcon(PNEditorDocumentTemplate.class.getResource("/images/pneditor_large.png"));
	
	@Inject
	public PNEditorDocumentTemplate(FileSupport fileSupport, MenuBarSupport menubarSupport) {
		// The document and view are created by class through the default factories.
		super(new DefaultDocumentFactory(PNEditorDocument.class),
			  ViewMultiplicity.multipleView,
			  new IViewFactory[] { new DefaultViewFactory(PNEditorView.class) });
		
		this.setName("PN Editor");
		this.setDescription("Advanced Petri Net Editor");
		this.setNewDocumentName("New PN");
		this.setSmallIcon(ICON);
		this.setIcon(LARGE_ICON);
		
		// Files with the xpn extension are matched to this template.
		fileSupport.addDocumentTemplateMatcher(this,new FileFilterMatcher(new FileNameExtensionFilter("xPN File", "xpn")));
					
		// Each call builds a new menu bar instance.
		menubarSupport.addBuilder(this, new IMenuBarBuilder() {
			@Override
			public JMenuBar buildMenuBar() {
				return new PNEditorMenuBar();
			}
		});
	}
}
