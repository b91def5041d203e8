package org.zalrerix.oris.engine;

/**
 * Represents an object which can be used to monitor and coordinate a computation executed on a given engine. A single handle can
 * be executed several times on different threads.
 *
 * @see IEngineRunner
 */
public interface IRunnerHandle {

    void addHandleListener(IHandleListener listener);

    void removeHandleListener(IHandleListener listener);

    /**
     * Run the execution of the engine.
     * A runner handler may be rerun after each completed or interrupted execution.
     * Rerunning a handle may produce unpredictable effects.
     */
    void runInstance();

    /**
     * @return a given execution status
     */
    HandleState getState();

    /**
     * Reset to null by each runInstance and set when execute throws.
     */
    Exception getLastError();

    /**
     * Only raises a flag. The engine has to poll isInterruptionRequested to stop.
     */
    void requestInterruption();

    IEngineInstance getEngineInstance();

    IEngineRunner getRunner();

    String getLogString();
}
