/*
 * Serves as the public handle, as the controller passed to the engine, and as the task the
 * manager's pool runs. runInstance resets the per-run state and queues the handle. The pool thread
 * then calls run, which executes the engine with this handle as its controller and turns the
 * outcome into a final state. Listeners are chained into one field through CompoundHandleListener.
 * The synchronized notify, log and listener methods keep a change to the chain from interleaving
 * with a notification.
 */
package org.zalrerix.oris.engine;

import java.io.PrintWriter;
import java.io.StringWriter;

class RunnerHandleImpl implements IRunnerController, IRunnerHandle, Runnable {

    private IEngineInstance engineInstance;
    private volatile Exception exception;
    private volatile HandleState state;
    private volatile boolean interruptionRequested = false;
    private EngineRunnerManager manager;
    private volatile StringBuffer logBuffer = new StringBuffer();

    private volatile IEngineRunner runner;

    /**
     * A no-op start value keeps the field non-null, so notifications need no null check, and the
     * first add pairs it with the new listener.
     */
    private volatile IHandleListener listener = new IHandleListener() {

        @Override
        public void notifyStateChange(IRunnerHandle handle, HandleState state) {
        }

        @Override
        public void notifyProgress(IRunnerHandle handle, String msg) {
        }

        @Override
        public void notifyLogChanged(IRunnerHandle handle, String newLog) {
        }
    };

    public RunnerHandleImpl(IEngineInstance engineInstance, IEngineRunner runner, EngineRunnerManager manager) {
        this.engineInstance = engineInstance;
        this.runner = runner;
        this.manager = manager;
        this.state = HandleState.waiting;
    }

    @Override
    public void runInstance() {
        // Each run starts an empty log. Before the first runInstance the log is empty.
        logBuffer = new StringBuffer();
        this.state = HandleState.waiting;
        // Clears any interruption requested before or during an earlier run, so only requests made
        // after this call affect the new run.
        this.interruptionRequested = false;
        this.exception = null;
        notifyStateChange();
        manager.run(this);
    }

    @Override
    public void run() {
        state = HandleState.running;
        notifyStateChange();

        try {
            // On an exception, the exception is kept for getLastError and getException, and its
            // stack trace is logged before the final state notice, so listeners see the log text
            // first.
            if (engineInstance.execute(this)) {
                state = HandleState.completed;
            } else {
                state = HandleState.interrupted;
            }
            notifyStateChange();
        } catch (Exception e) {
            e.printStackTrace();
            state = HandleState.error;
            exception = e;

            StringWriter stringWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stringWriter));
            log(stringWriter.toString() + "\n");
            notifyStateChange();
        }
    }

    private synchronized void notifyStateChange() {
        listener.notifyStateChange(this, state);
    }

    @Override
    public HandleState getState() {
        return state;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public boolean isInterruptionRequested() {
        return interruptionRequested;
    }

    @Override
    public void requestInterruption() {
        this.interruptionRequested = true;
    }

    @Override
    public synchronized void notifyProgress(String msg) {
        listener.notifyProgress(this, msg);
    }

    @Override
    public IEngineInstance getEngineInstance() {
        return engineInstance;
    }

    @Override
    public synchronized void addHandleListener(IHandleListener listener) {
        this.listener = CompoundHandleListener.add(this.listener, listener);
    }

    @Override
    public synchronized void removeHandleListener(IHandleListener listener) {
        this.listener = CompoundHandleListener.remove(this.listener, listener);
    }

    @Override
    public synchronized void log(String str) {
        logBuffer.append(str);
        // Listeners receive only the appended piece, while getLogString returns the whole text
        // logged since the last runInstance.
        listener.notifyLogChanged(this, str);
    }

    @Override
    public String getLogString() {
        return logBuffer.toString();
    }

    @Override
    public IEngineRunner getRunner() {
        return this.runner;
    }

    @Override
    public Exception getLastError() {
        return exception;
    }

}
