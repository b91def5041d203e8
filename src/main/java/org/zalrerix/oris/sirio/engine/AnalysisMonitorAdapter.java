package org.zalrerix.oris.sirio.engine;

import org.zalrerix.models.analysis.AnalysisMonitor;
import org.zalrerix.oris.engine.IRunnerController;

/**
 * Passes the analysis progress to the runner controller, as a percentage, and its interruption
 * requests to the analysis.
 */
public class AnalysisMonitorAdapter implements AnalysisMonitor {
	private final IRunnerController controller;

	public AnalysisMonitorAdapter(IRunnerController controller) {
		this.controller = controller;
	}

	@Override
	public void notifyProgress(int percent) {
		controller.notifyProgress(percent + "%");
	}

	@Override
	public boolean interruptRequested() {
		return controller.isInterruptionRequested();
	}
}
