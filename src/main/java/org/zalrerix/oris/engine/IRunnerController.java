package org.zalrerix.oris.engine;

/**
 * A controller of a currently running engine.
 *
 */
public interface IRunnerController {

    /**
     * @return true if the engine should interrupt the execution of the solver.
     */
    boolean isInterruptionRequested();

    /**
     * Engine must report its completion percentage.
     * @param msg
     */
    void notifyProgress(String msg);

    /**
     * Engine may log any string.
     * @param str
     */
    void log(String str);
}
