// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.models.analysis;

/**
 * Receives the messages an analysis logs while it runs.
 */
public interface AnalysisLogger {

	void log(String message);
}
