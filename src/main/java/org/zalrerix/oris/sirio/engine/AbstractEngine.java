package org.zalrerix.oris.sirio.engine;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import org.zalrerix.models.stpn.trans.RegTransient;
import org.zalrerix.oris.engine.IEngine;
import org.zalrerix.oris.engine.IEngineInstance;
import org.zalrerix.oris.engine.pndef.IPNDefinition;

/**
 * Base of the engines working on a {@link PNDefinition}: it creates the definitions and hands
 * them, cast, to the subclass.
 */
public abstract class AbstractEngine implements IEngine {
	private final String id;
	private final String name;
	private final Icon icon;

	public AbstractEngine(String id, String name, Icon icon) {
		this.id = id;
		this.name = name;
		this.icon = icon;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Icon getIcon() {
		return icon;
	}

	@Override
	public IPNDefinition createPNDefinition() {
		return new PNDefinition();
	}

	@Override
	public IEngineInstance createInstance(IPNDefinition pnDefinition) {
		return createInstance((PNDefinition) pnDefinition);
	}

	@Override
	public List<ValidationMessage> canAnalyze(IPNDefinition pnDefinition) {
		return canAnalyze((PNDefinition) pnDefinition);
	}

	protected abstract IEngineInstance createInstance(PNDefinition pnDefinition);

	protected abstract List<ValidationMessage> canAnalyze(PNDefinition pnDefinition);

	/**
	 * Checks the net against an analysis: one error for a net without places, one for each fault
	 * found while building the definition, one for each transition the analysis cannot simulate
	 * (no stochastic distribution, bad parameters or expressions).
	 *
	 * @return the errors, empty when the net can be analyzed
	 */
	protected List<ValidationMessage> canAnalyze(PNDefinition pnDefinition, RegTransient analysis) {
		List<String> problems = new ArrayList<>();
		if (pnDefinition.getPetriNet().getPlaceNames().isEmpty())
			problems.add("The net has no places");
		problems.addAll(pnDefinition.getProblems());
		problems.addAll(analysis.checkNet(pnDefinition.getPetriNet()));
		List<ValidationMessage> messages = new ArrayList<>();
		for (String problem : problems)
			messages.add(new ValidationMessage(problem, ValidationMessage.Type.ERROR));
		return messages;
	}
}
