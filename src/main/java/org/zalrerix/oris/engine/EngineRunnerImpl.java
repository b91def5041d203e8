/*
 * A runner view that keeps its own handle list, while the shared manager creates, schedules and
 * holds every handle. Listener registration is passed to the manager, so listeners get events from
 * every runner, and the runner argument they receive is the manager.
 */
package org.zalrerix.oris.engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete implementation of {@link IEngineRunner}.
 *
 */
class EngineRunnerImpl implements IEngineRunner {

    private EngineRunnerManager manager;
    private List<IRunnerHandle> handles = new ArrayList<>();

    public EngineRunnerImpl(EngineRunnerManager manager) {
        this.manager = manager;
    }

    @Override
    public IRunnerHandle createHandle(IEngineInstance engineInstance) {
        // Passing false keeps the manager silent, so the event fires only after the handle is in
        // this runner's list as well.
        IRunnerHandle handle = manager.createHandleImpl(engineInstance, this, false);
        handles.add(handle);
        manager.fireHandleAdded(Collections.singleton(handle));
        return handle;
    }

    @Override
    public boolean removeHandle(IRunnerHandle handle) {
        // The manager refuses waiting or running handles. In that case neither list changes and no
        // event fires.
        if (manager.removeHandleImpl(handle, false)) {
            handles.remove(handle);
            manager.fireHandleRemoved(Collections.singleton(handle));
            return true;
        }
        return false;
    }

    @Override
    public void addRunnerListener(IEngineRunnerListener l) {
        manager.addRunnerListener(l);
    }

    @Override
    public void removeRunnerListener(IEngineRunnerListener l) {
        manager.removeRunnerListener(l);
    }

    @Override
    public List<IRunnerHandle> getEngineHandles() {
        return Collections.unmodifiableList(handles);
    }

    @Override
    public boolean isRunning() {
        for (IRunnerHandle handle : handles) {
            if (handle.getState().isRunningState()) {
                return true;
            }
        }
        return false;
    }
}
