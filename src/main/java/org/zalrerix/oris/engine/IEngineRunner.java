package org.zalrerix.oris.engine;

import java.util.List;

/**
 * A runner can starts several instances of engines, using different engine instances and the same definition. All runners
 * share the same thread pool.
 *
 */
public interface IEngineRunner {

    /**
     * Creating a handle does <b>not</b> start the computation. In order to
     * start the computation, the returned handle must be started using {@link IRunnerHandle#runInstance()}
     *
     * @param engineInstance
     * @return a new handle
     */
    IRunnerHandle createHandle(IEngineInstance engineInstance);

    /**
     * @return an unmodifiable list of the current handles
     */
    List<IRunnerHandle> getEngineHandles();

    /**
     * True while any handle of this runner is waiting or running. For the global runner this
     * covers the handles of every runner.
     */
    boolean isRunning();

    /**
     * Remove the specified handle from the internal list of handles.<br/>
     * Handles with state {@link HandleState#waiting} or {@link HandleState#running} cannot be
     * removed from the runner.
     *
     * @param handle
     * @return true if the handle is correctly removed, false if the handle state is running or waiting
     */
    boolean removeHandle(IRunnerHandle handle);

    /**
     * Listeners are stored on the shared manager, so registering on any runner delivers events for
     * all of them.
     */
    void addRunnerListener(IEngineRunnerListener l);

    void removeRunnerListener(IEngineRunnerListener l);
}
