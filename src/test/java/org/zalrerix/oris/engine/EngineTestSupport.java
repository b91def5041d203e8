package org.zalrerix.oris.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.app.run.BeanProvider;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.SwingUtilities;

import org.zalrerix.oris.OrisApplication;

/**
 * Starts and stops the program for the engine tests and finds what it shows.
 */
public final class EngineTestSupport {

    private EngineTestSupport() {
    }

    @SuppressWarnings("serial")
    public static Application launch() {
        OrisApplication.main(new String[0]);
        return BeanProvider.getBean(Application.class, new AnnotationLiteral<Active>() {});
    }

    /** Stops what still runs, so the exit is not vetoed, and exits. */
    public static void exit(Application application) throws Exception {
        EngineManager manager = BeanProvider.getBean(EngineManager.class);
        manager.stopAllRunningEngineInstances();
        waitUntil(() -> !manager.getGlobalRunner().isRunning());
        assertTrue(application.exit());
    }

    public static <T> T onEdt(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        SwingUtilities.invokeLater(future);
        return future.get(20, TimeUnit.SECONDS);
    }

    /** Waits until the condition, checked on the event thread, holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!onEdt(condition)) {
            assertTrue(System.currentTimeMillis() < end, "condition not met in time");
            Thread.sleep(20);
        }
    }

    /** Waits for a showing window holding a component of the given type and returns that component. */
    public static <T extends Component> T waitForShowing(Class<T> type) throws Exception {
        Object[] found = new Object[1];
        waitUntil(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && (found[0] = find(window, type, c -> true)) != null) {
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** @return the first component of the tree (root included) of that type meeting the test */
    public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        for (Component child : root instanceof Container ? ((Container) root).getComponents() : new Component[0]) {
            T found = find(child, type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** @return the queue of the states the handle goes through from now on */
    public static BlockingQueue<HandleState> states(IRunnerHandle handle) {
        BlockingQueue<HandleState> states = new LinkedBlockingQueue<>();
        handle.addHandleListener(new IHandleListener() {
            @Override
            public void notifyStateChange(IRunnerHandle h, HandleState state) {
                states.add(state);
            }

            @Override
            public void notifyProgress(IRunnerHandle h, String msg) {
            }

            @Override
            public void notifyLogChanged(IRunnerHandle h, String newLog) {
            }
        });
        return states;
    }

    /** Waits for the given state; the running states before it are skipped. */
    public static void await(BlockingQueue<HandleState> states, HandleState expected) throws InterruptedException {
        HandleState state;
        do {
            state = states.poll(20, TimeUnit.SECONDS);
            assertNotNull(state, "no " + expected + " state");
        } while (state != expected && state.isRunningState());
        assertEquals(expected, state);
    }
}
