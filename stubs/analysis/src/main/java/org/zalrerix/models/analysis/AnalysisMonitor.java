// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.models.analysis;

/**
 * Follows a running analysis: receives its progress and may ask it to stop.
 */
public interface AnalysisMonitor {

	/** @param percent the share of the work done, 0 to 100 */
	void notifyProgress(int percent);

	/** @return true when the analysis should stop as soon as possible */
	boolean interruptRequested();
}
