package org.zalrerix.oris.engine;

import com.jaewa.jtf.app.annotations.qualifiers.Install;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.inject.Instance;
import javax.inject.Inject;

/**
 * An instance of this class will read all Engine providers.
 */
@ApplicationScoped
public class EngineManager {

    /**
     * Filled once by initialize, in the order the injected Instance yields providers.
     */
    private Collection<IEngineProvider> providers = new ArrayList<>();

    @Inject
    @Install
    private Instance<IEngineProvider> providerInstance;
    @Inject
    private EngineRunnerManager runnerManager;

    /**
     * Providers are copied once after injection. Later changes to the injected set are not
     * reflected here.
     */
    @PostConstruct
    void initialize() {
        for (IEngineProvider ep : providerInstance) {
            providers.add(ep);
        }
    }

    /**
     * @return all engine providers.
     */
    public Collection<IEngineProvider> getEngineProviders() {
        // Read-only view of the live list, not a copy.
        return Collections.unmodifiableCollection(providers);
    }

    /**
     * @return creates a new, runner, which will execute engine instances in parallel to the
     * <b>global runner</b>
     */
    public IEngineRunner createRunner() {
        return runnerManager.createRunner();
    }

    /**
     * @return the global runner
     */
    public IEngineRunner getGlobalRunner() {
        // The manager itself is the global runner. Its handle list also holds every handle created
        // through createRunner runners.
        return runnerManager;
    }

    /**
     * Interrupts all running engine instances.
     */
    public void stopAllRunningEngineInstances() {
        runnerManager.stopAllRunningInstances();
    }
}
