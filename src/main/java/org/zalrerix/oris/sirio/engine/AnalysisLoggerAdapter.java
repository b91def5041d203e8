/*
 * Forwards each analysis log message to the runner controller, adding a newline so that
 * consecutive messages end up on separate lines.
 */
package org.zalrerix.oris.sirio.engine;

import org.zalrerix.models.analysis.AnalysisLogger;
import org.zalrerix.oris.engine.IRunnerController;

/**
 * Passes the analysis log to the runner controller.
 */
public class AnalysisLoggerAdapter implements AnalysisLogger {
	private final IRunnerController controller;

	public AnalysisLoggerAdapter(IRunnerController controller) {
		this.controller = controller;
	}

	@Override
	public void log(String message) {
		controller.log(message + "\n");
	}
}
