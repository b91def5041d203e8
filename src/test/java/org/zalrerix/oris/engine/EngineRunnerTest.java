/*
 * Each test launches the program, takes a new runner from the EngineManager bean, and drives
 * TestInstance analyses through that runner. State changes are observed through the queue that
 * EngineTestSupport.states fills. The run helper subscribes before it starts a handle, so no state
 * is missed, and then waits until the handle is running. After each test, stop exits the
 * application only if the field is still set, because the exit test performs the real exit itself.
 */
package org.zalrerix.oris.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.zalrerix.oris.engine.EngineTestSupport.await;
import static org.zalrerix.oris.engine.EngineTestSupport.states;

import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.app.run.BeanProvider;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zalrerix.oris.engine.TestInstance.Outcome;

/**
 * Analyses run through the runners of the running program's {@link EngineManager}.
 */
class EngineRunnerTest {

    /**
     * The exit test sets this to null after exiting the program itself, so stop does not exit a
     * second time.
     */
    private Application application;
    private IEngineRunner runner;

    @BeforeEach
    void start() {
        application = EngineTestSupport.launch();
        runner = BeanProvider.getBean(EngineManager.class).createRunner();
    }

    @AfterEach
    void stop() throws Exception {
        if (application != null) {
            EngineTestSupport.exit(application);
        }
    }

    /** Creates a handle, runs it and waits until it is running. */
    private BlockingQueue<HandleState> run(IRunnerHandle handle) throws InterruptedException {
        // The listener only records changes made after it is added, so subscribing before
        // runInstance keeps the first states in the queue.
        BlockingQueue<HandleState> states = states(handle);
        handle.runInstance();
        // await skips earlier running states. It fails if a different final state arrives, or if
        // nothing arrives within 20 seconds.
        await(states, HandleState.running);
        return states;
    }

    @Test
    void handleEndsCompletedInterruptedOrWithTheErrorInItsLog() throws Exception {
        IRunnerHandle completed = runner.createHandle(new TestInstance(Outcome.COMPLETE));
        // COMPLETE logs one line and returns true, so the log holds exactly that line.
        await(run(completed), HandleState.completed);
        assertEquals("analysis started\n", completed.getLogString());

        IRunnerHandle stopped = runner.createHandle(new TestInstance(Outcome.WAIT_FOR_STOP));
        BlockingQueue<HandleState> states = run(stopped);
        // WAIT_FOR_STOP polls isInterruptionRequested every 10 ms and returns false once asked,
        // and the handle then ends interrupted.
        stopped.requestInterruption();
        await(states, HandleState.interrupted);

        IRunnerHandle failed = runner.createHandle(new TestInstance(Outcome.FAIL));
        await(run(failed), HandleState.error);
        // The exception thrown by execute becomes the last error, and its stack trace follows the
        // started line in the log.
        assertEquals("boom", failed.getLastError().getMessage());
        assertTrue(failed.getLogString().startsWith("analysis started\njava.lang.IllegalStateException: boom"));
        assertTrue(failed.getLogString().contains("at " + TestInstance.class.getName() + ".execute"));
        assertFalse(runner.isRunning());
    }

    @Test
    void runningHandleCannotBeRemoved() throws Exception {
        IRunnerHandle handle = runner.createHandle(new TestInstance(Outcome.WAIT_FOR_STOP));
        BlockingQueue<HandleState> states = run(handle);
        IEngineRunner global = BeanProvider.getBean(EngineManager.class).getGlobalRunner();

        // Removing a running handle is refused, and the handle stays listed in both this runner
        // and the global runner.
        assertFalse(runner.removeHandle(handle));
        assertTrue(runner.getEngineHandles().contains(handle) && global.getEngineHandles().contains(handle));

        // Stopping everything through the manager interrupts the handle, after which removal
        // succeeds and drops it from both lists.
        BeanProvider.getBean(EngineManager.class).stopAllRunningEngineInstances();
        await(states, HandleState.interrupted);
        assertTrue(runner.removeHandle(handle));
        assertFalse(runner.getEngineHandles().contains(handle) || global.getEngineHandles().contains(handle));
    }

    @Test
    void exitIsVetoedWhileAnAnalysisRuns() throws Exception {
        BlockingQueue<HandleState> states = run(runner.createHandle(new TestInstance(Outcome.WAIT_FOR_STOP)));

        // exit runs off the test thread because it blocks on the confirmation dialog that the test
        // must answer.
        CompletableFuture<Boolean> exit = CompletableFuture.supplyAsync(application::exit);
        // The user agrees to stop the running analyses: they are stopped, but the exit still waits.
        JOptionPane question = EngineTestSupport.waitForShowing(JOptionPane.class);
        // The answer is given through setValue on the event thread, which is where Swing
        // components expect to be changed.
        SwingUtilities.invokeLater(() -> question.setValue(JOptionPane.YES_OPTION));
        assertFalse(exit.get(20, TimeUnit.SECONDS));
        await(states, HandleState.interrupted);

        // With nothing running, this exit is not vetoed, and clearing the field keeps stop from
        // exiting again.
        assertTrue(application.exit());
        application = null;
    }
}
