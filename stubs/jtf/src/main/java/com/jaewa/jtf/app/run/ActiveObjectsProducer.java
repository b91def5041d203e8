// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.run;

import javax.enterprise.inject.Produces;

import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.IMainWindow;
import com.jaewa.jtf.app.docview.IView;

/** Produces the current application, main window, view and document (@Dependent, so null is allowed). */
public class ActiveObjectsProducer {

	@Produces
	@Active
	public static Application getActiveApplication() {
		return Application.getRunning();
	}

	@Produces
	@Active
	public static IMainWindow getActiveMainWindow() {
		Application application = Application.getRunning();
		return application == null ? null : application.getMainWindow();
	}

	@Produces
	@Active
	public static IView getActiveView() {
		Application application = Application.getRunning();
		return application == null ? null : application.getActiveView();
	}

	@Produces
	@Active
	public static IDocument getActiveDocument() {
		Application application = Application.getRunning();
		return application == null ? null : application.getActiveDocument();
	}
}
