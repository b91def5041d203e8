/*
 * Application entry point: main passes its arguments to launch, the constructor names the
 * application to its base class, and initialization keeps tooltips on screen for one minute.
 */
package org.zalrerix.oris;

import com.jaewa.jtf.app.annotations.qualifiers.Install;
import com.jaewa.jtf.app.docview.ApplicationException;
import com.jaewa.jtf.app.run.Application;

import javax.swing.ToolTipManager;

@Install
public class OrisApplication extends Application {
	public OrisApplication() {
		super("oris2");
	}

	public static void main(String[] args) {
		launch(args);
	}
	
	@Override
	protected boolean onInitialize() throws ApplicationException {
		ToolTipManager.sharedInstance().setDismissDelay(60_000); // 1 minute
		return true;
	}
}
