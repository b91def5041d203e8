/*
 * Read-only scrolling HTML viewer, 800 by 600 pixels, that shows whatsnew.html resolved against
 * the working directory, with the OK button hidden.
 */
package org.zalrerix.oris.ui.components;

import com.jaewa.jtf.widgets.JOkCancelDialog;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class WhatsNewDialog extends JOkCancelDialog {

	public WhatsNewDialog() {
		getOkButton().setVisible(false);
		JPanel panel = new JPanel(new BorderLayout());
		setContentPane(panel);
		JEditorPane editor = new JEditorPane();
		editor.setEditable(false);
		try {
			// If the file cannot be read, the error is printed and the editor stays empty.
			editor.setPage(new File("whatsnew.html").toURI().toURL());
		} catch (IOException e) {
			e.printStackTrace();
		}
		panel.add(new JScrollPane(editor), BorderLayout.CENTER);
		setSize(800, 600);
	}

}
