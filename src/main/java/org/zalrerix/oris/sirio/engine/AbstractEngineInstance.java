package org.zalrerix.oris.sirio.engine;

import com.jaewa.jtf.widgets.validation.IValidationMessageCollector;
import com.jaewa.jtf.widgets.validation.ValidationMessage;

import java.awt.Component;

import org.zalrerix.oris.engine.IEngine;
import org.zalrerix.oris.engine.IEngineInstance;
import org.zalrerix.oris.engine.pndef.IPNDefinition;

/**
 * Base of the instances of an {@link AbstractEngine}: keeps the engine, the net definition and
 * whether the configuration is valid (it is until a validation says otherwise).
 */
public abstract class AbstractEngineInstance implements IEngineInstance {
	private final IEngine engine;
	private AbstractPNDefinition pnDefinition;
	private volatile boolean validConfiguration = true;

	public AbstractEngineInstance(IEngine engine, AbstractPNDefinition pnDefinition) {
		this.engine = engine;
		this.pnDefinition = pnDefinition;
	}

	@Override
	public IEngine getEngine() {
		return engine;
	}

	public AbstractPNDefinition getPnDefinition() {
		return pnDefinition;
	}

	@Override
	public void updatePNDefinition(IPNDefinition pnDefinition) {
		this.pnDefinition = (AbstractPNDefinition) pnDefinition;
	}

	@Override
	public boolean isValidConfiguration() {
		return validConfiguration;
	}

	protected void setValidConfiguration(boolean validConfiguration) {
		this.validConfiguration = validConfiguration;
	}

	/**
	 * Collects why this instance cannot run: an invalid configuration and the engine's objections
	 * to the net.
	 *
	 * @return true when there are none
	 */
	@Override
	public boolean isExecutable(IValidationMessageCollector collector) {
		boolean executable = true;
		if (!isValidConfiguration()) {
			collector.addMessage("The configuration is not valid", ValidationMessage.Type.ERROR, new Component[0]);
			executable = false;
		}
		for (ValidationMessage m : engine.canAnalyze(pnDefinition)) {
			collector.addMessage(m.getMessage(), m.getType(), m.getComponents());
			executable = false;
		}
		return executable;
	}
}
