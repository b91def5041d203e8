package org.zalrerix.oris.pneditor.exporters;

/**
 * Writes the net (or its drawing) to an external format.
 */
public interface IExporter {

	/**
	 * Performs the export. Implementations may throw unchecked exceptions on failure.
	 */
	void export();
}
