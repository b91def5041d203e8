/*
 * Owns the fixed pool of four threads that every runner shares, and a global list of each handle
 * created through it, either directly or through an EngineRunnerImpl view. Handles are built here
 * and queued on the pool when started. Runner listener events come from the inherited fire
 * methods. On application start it registers an exit listener, which checks isRunning before
 * letting the pool shut down.
 */
package org.zalrerix.oris.engine;

import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IMainWindow;
import com.jaewa.jtf.app.events.ApplicationPostInitializeEvent;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.app.run.IApplicationListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.event.Observes;
import javax.inject.Inject;
import javax.swing.JOptionPane;

/**
 * Manages runners and executes engine instances using an
 * {@link ExecutorService}.
 *
 */
@ApplicationScoped
class EngineRunnerManager extends AbstractEngineRunner {

    private ExecutorService executorService;
    @Inject
    @Active
    private Application application;
    @Inject
    @Active
    private IMainWindow mainWindow;

    private volatile List<IRunnerHandle> handles = new ArrayList<>();

    public EngineRunnerManager() {
        // At most four handles execute at once. Further started handles stay queued in the waiting
        // state until a thread frees up.
        executorService = Executors.newFixedThreadPool(4);
    }

    /*
     * Registers an application listener that blocks the exit while processes are running
     */
    public void onApplicationStart(@Observes ApplicationPostInitializeEvent evt) {
        application.addApplicationListener(new IApplicationListener() {
            @Override
            public boolean onPostInitialize(Application app) {
                return true;
            }

            @Override
            public boolean onInitialize(Application app) {
                return true;
            }

            @Override
            public boolean onExit(Application app) {
                // isRunning also counts waiting handles, and a handle starts in waiting when it is
                // created. So a handle that was never run keeps this branch taken.
                if (EngineRunnerManager.this.isRunning()) {
                    if (JOptionPane.showConfirmDialog(mainWindow.getWindow(), "Some processes are currently running. Do you want to stop them?",
                            "Running processes", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                        stopAllRunningInstances();
                    }

                    // Returns false even after the user agrees to stop, since stopping only
                    // requests interruption and the engines end on their own.
                    return false;
                }

                // The pool is shut down only on the path that returns true.
                executorService.shutdown();
                return true;
            }
        });
    }

    /**
     * Stops all running instances.
     */
    public void stopAllRunningInstances() {
        // Only sets a flag on each handle, finished ones included. An engine ends early only if it
        // checks the flag through its controller.
        for (IRunnerHandle handle : handles) {
            handle.requestInterruption();
        }
    }

    /**
     * Creates a handle owned by this runner and notifies the runner listeners.
     */
    @Override
    public IRunnerHandle createHandle(IEngineInstance instance) {
        return createHandleImpl(instance, this, true);
    }

    /**
     * Internal implementation of the {@link #createHandle(IEngineInstance)} method. It fires
     * the {@link IEngineRunnerListener#handlesAdded(IEngineRunner, java.util.Collection)} only
     * if <code>fireEvent</code> is true.
     *
     * @param instance
     * @param runner
     */
    IRunnerHandle createHandleImpl(IEngineInstance instance, IEngineRunner runner, boolean fireEvent) {
        // Every handle goes into the global list whatever runner owns it, so the global isRunning
        // and the stop request see all of them.
        RunnerHandleImpl item = new RunnerHandleImpl(instance, runner, this);
        handles.add(item);

        if (fireEvent) {
            fireHandleAdded(Collections.singleton(item));
        }

        return item;
    }

    /**
     * Executes a given handle
     */
    public void run(IRunnerHandle runnerHandle) {
        // Because of the cast, only handles built by createHandleImpl can be run here; any other
        // implementation throws ClassCastException.
        executorService.execute((RunnerHandleImpl) runnerHandle);
    }

    public IEngineRunner createRunner() {
        return new EngineRunnerImpl(this);
    }

    @Override
    public boolean isRunning() {
        for (IRunnerHandle h : handles) {
            if (h.getState().isRunningState()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean removeHandle(IRunnerHandle handle) {
        return removeHandleImpl(handle, true);
    }

    boolean removeHandleImpl(IRunnerHandle handle, boolean fireEvent) {
        if (handle.getState().isRunningState()) {
            return false;
        }

        handles.remove(handle);

        if (fireEvent) {
            fireHandleRemoved(Collections.singleton(handle));
        }
        return true;
    }

    @Override
    public List<IRunnerHandle> getEngineHandles() {
        return Collections.unmodifiableList(handles);
    }
}
