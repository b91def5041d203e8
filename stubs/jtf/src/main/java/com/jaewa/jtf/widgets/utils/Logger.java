// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets.utils;

import java.awt.Dimension;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.jaewa.jtf.app.run.Application;

/** Reports errors to the user. */
public class Logger {

	/** Prints the error and shows it in a dialog: its message, and its stack trace below. */
	public void showDialog(Throwable e) {
		e.printStackTrace();
		StringWriter trace = new StringWriter();
		e.printStackTrace(new PrintWriter(trace));
		JTextArea details = new JTextArea(trace.toString());
		details.setEditable(false);
		JScrollPane scroll = new JScrollPane(details);
		scroll.setPreferredSize(new Dimension(600, 200));
		String message = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
		Application application = Application.getRunning();
		JOptionPane.showMessageDialog(application == null ? null : application.getMainWindow().getWindow(),
				new Object[] { message, scroll }, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
