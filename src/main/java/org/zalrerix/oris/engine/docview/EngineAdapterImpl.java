package org.zalrerix.oris.engine.docview;

import com.jaewa.jtf.app.run.BeanProvider;

import org.zalrerix.oris.engine.EngineManager;
import org.zalrerix.oris.engine.IEngineRunner;

/**
 * Base of the {@link IEngineAdapter} extensions: documents subclass it to give their net, and it
 * holds the runner of the analyses started on the document.
 *
 */
public abstract class EngineAdapterImpl implements IEngineAdapter {

    /**
     * Created on first use, so a document that never runs an analysis asks the container for
     * nothing.
     */
    private IEngineRunner runner;

    /**
     * @return the runner of this document's analyses; its handles are the analyses started on it.
     */
    public synchronized IEngineRunner getRunner() {
        if (runner == null) {
            runner = BeanProvider.getBean(EngineManager.class).createRunner();
        }
        return runner;
    }
}
