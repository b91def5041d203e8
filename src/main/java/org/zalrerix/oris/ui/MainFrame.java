/*
 * Main window. The constructor sets a tabbed docking manager, the title, an icon loaded from the
 * classpath and the menu bar. initialize then fills the docking toolbar container, putting the
 * document toolbar in its north panel and a StatusBar over its south panel, and maximizes the
 * frame.
 */
package org.zalrerix.oris.ui;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.docview.DefaultMainWindow;
import com.jaewa.jtf.app.docview.docking.AbstractDockingUIManager;
import com.jaewa.jtf.app.docview.docking.TabbedDockingUIManager;
import com.jaewa.jtf.app.predefmt.DocumentToolBar;
import com.vlsolutions.swing.toolbars.ToolBarConstraints;
import com.vlsolutions.swing.toolbars.ToolBarContainer;

import java.awt.Frame;

import javax.swing.ImageIcon;

@Install
public class MainFrame extends DefaultMainWindow {
	private StatusBar statusBar;

	public MainFrame() {
		super(new TabbedDockingUIManager());
		setTitle("Oris 2");
		setIconImage(new ImageIcon(MainFrame.class.getResource("/images/oris2.png")).getImage());
		setJMenuBar(new DefaultMenuBar());
	}

	@Override
	public void initialize() {
		super.initialize();
		ToolBarContainer toolbarContainer = ((AbstractDockingUIManager)getUiManager()).getToolbarContainer();
		toolbarContainer.getToolBarPanelAt("North").add(new DocumentToolBar(), new ToolBarConstraints());
		statusBar = new StatusBar(toolbarContainer.getToolBarPanelAt("South"));
		// OR-ing keeps the existing state bits and adds both maximized flags.
		setExtendedState(getExtendedState() | Frame.MAXIMIZED_BOTH);
	}

	/**
	 * Null until initialize has run; StatusBarProducer reads it through this package-private
	 * getter.
	 */
	StatusBar getStatusBar() {
		return statusBar;
	}
}
