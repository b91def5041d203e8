/*
 * Runs one regenerative transient analysis on a Petri net. The constructor hands the net to a
 * configuration panel, and getConfigurationComponent binds that panel to this instance's bean and
 * relays each validation result. applyConfiguration copies the form back into the bean. execute
 * then builds a RegTransient from the bean, computes from the net's default marking, optionally
 * applies rewards, and keeps the result for getResultComponent and getSolution. applyConfiguration
 * must run before execute for form edits to reach the analysis.
 */
package org.zalrerix.oris.sirio.engine;

import com.jaewa.jtf.widgets.validation.IValidationListener;
import com.jaewa.jtf.widgets.validation.ValidationEvent;

import java.awt.Component;

import org.zalrerix.models.stpn.RewardRate;
import org.zalrerix.models.stpn.TransientSolution;
import org.zalrerix.models.stpn.trans.RegTransient;
import org.zalrerix.models.stpn.trees.DeterministicEnablingState;
import org.zalrerix.oris.engine.IRunnerController;
import org.zalrerix.oris.engine.IValidationNotifier;
import org.zalrerix.petrinet.Marking;
import org.zalrerix.petrinet.MarkingCondition;

/**
 * Istanza di analisi per l'engine RegenerativeTransientAnalysisEngine
 *
 */
public class RegenerativeTransientAnalysisInstance extends AbstractEngineInstance {
	/**
	 * Shared by all instances and incremented once per instance, so default names end in 1, 2, 3
	 * in creation order.
	 */
	private static int counter = 1;
	private RegenerativeTransientAnalysisConfigPanel panel = new RegenerativeTransientAnalysisConfigPanel();
	private RegenerativeTransientAnalysisConfiguration analysisConfiguration = new RegenerativeTransientAnalysisConfiguration("Regenerative transient analysis "+counter++);
	/**
	 * Stays null until execute assigns it; until then getResultComponent returns null.
	 */
	private TransientSolution<?, ?> solution = null;
	
	public RegenerativeTransientAnalysisInstance(RegenerativeTransientAnalysisEngine engine, AbstractPNDefinition pnDefinition) {
		super(engine, pnDefinition);
		// Giving the panel the net enables its reward and stop-condition checks, which otherwise
		// accept anything.
		panel.setPNDefinition(pnDefinition);
	}

	@Override
	public Component getConfigurationComponent(final IValidationNotifier notifier) {
		panel.addBean(analysisConfiguration);
		panel.updateComponents();
		// Each validation event updates this instance's valid flag and tells the caller's
		// notifier, so both follow the same result.
		panel.getBindingManager().addValidationListener(new IValidationListener() {
			@Override
			public void onValidation(ValidationEvent evt) {
				setValidConfiguration(evt.isValid());
				notifier.isConfigurationValid(evt.isValid());
			}
		});
		return panel.createAutovalidatedPanel();
	}

	@Override
	public void applyConfiguration() {
		// Writes the widget values into analysisConfiguration; execute reads only the bean, never
		// the widgets.
		panel.updateBeans();
	}

	/**
	 * Esegue l'analisi.
	 */
	@Override
	public boolean execute(IRunnerController controller) throws Exception {
		
		AnalysisLoggerAdapter logger = new AnalysisLoggerAdapter(controller);
		AnalysisMonitorAdapter monitor = new AnalysisMonitorAdapter(controller);
		// Passing a real logger and monitor here, unlike the engine's pre-check, connects the
		// analysis to the runner controller.
		RegTransient analysis = buildAnalysis(analysisConfiguration,logger,monitor);
		
		@SuppressWarnings({ "unchecked" })
		TransientSolution<DeterministicEnablingState, Marking> mySolution = analysis.compute(getPnDefinition().getPetriNet(), getPnDefinition().getDefaultMarking());
		
		// For null or blank rewards the raw solution is kept. Otherwise the trimmed rewards text
		// is applied, cumulatively if cumulativeRewards is set.
		if(analysisConfiguration.getRewards()!=null && !analysisConfiguration.getRewards().trim().isEmpty())
			solution = TransientSolution.computeRewards(analysisConfiguration.isCumulativeRewards(),mySolution,analysisConfiguration.getRewards().trim());
		else
			solution = mySolution;
		
		// The solution is assigned even when an interruption was requested; only the return value
		// reports that case.
		return !controller.isInterruptionRequested();
	}
	

	/**
	 * Visualizza la soluzione.
	 */
	@Override
	public Component getResultComponent() {
		if(solution!=null)
			return new ResultComponent(solution);
		else
			return null;
	}

	/**
	 * Dichiara l'istanza di analisi configurabile.
	 */
	@Override
	public boolean isConfigurable() {
		return true;
	}
	
    @Override
    public String getName() {
    	return analysisConfiguration.getName();
    }
    
    @Override
	public TransientSolution<?, ?> getSolution() {
		return solution;
	}
    
	/**
	 * Genera un'analisi rigenerativa a partire dalla configurazione.
	 * @param configuration configurazione
	 * @param logger logger per la registrazione di informazioni sullo stato dell'analisi
	 * @param monitor monitor per la valutazione del progresso dell'analisi
	 * @return analisi preparata
	 */
	public static RegTransient buildAnalysis(RegenerativeTransientAnalysisConfiguration configuration, AnalysisLoggerAdapter logger, AnalysisMonitorAdapter monitor)
	{
		// A null or blank stop condition keeps NONE; any other text is parsed as given, without
		// trimming.
		MarkingCondition stopCondition = MarkingCondition.NONE;
		if(configuration.getStopCondition()!=null && !configuration.getStopCondition().trim().isEmpty())
			stopCondition = MarkingCondition.fromString(configuration.getStopCondition());
		
		RewardRate[] rewards;
		// A null rewards array is what later keeps the marking filter at ANY.
		if(configuration.getRewards()!=null && !configuration.getRewards().trim().isEmpty())
			rewards = TransientSolution.rewardRates(configuration.getRewards().trim());
		else
			rewards = null;
		
		// The filter comes from RewardRate.nonZero only when filtering is on and rewards exist;
		// otherwise it is ANY.
		MarkingCondition markingFilter = MarkingCondition.ANY;
		if(configuration.isFilterMarkings() && rewards!=null) 
			markingFilter = RewardRate.nonZero(0, rewards);

		// The time limit is used twice, as the bound for greedyPolicy together with the allowed
		// error and as timeBound.
		RegTransient.Builder builder = RegTransient.builder()
				.greedyPolicy(configuration.getTimeLimit(), configuration.getAllowedError())
				.stopOn(stopCondition)
				.markingFilter(markingFilter)
				.timeBound(configuration.getTimeLimit())
				.timeStep(configuration.getDiscretizationStep())
				.localEvaluationPeriod(configuration.getLocalEvaluationPeriod())
				.globalEvaluationPeriod(configuration.getGlobalEvaluationPeriod());

		// The logger and monitor are optional. The engine passes null for both when it only checks
		// whether a net can be analyzed.
		if (logger != null) {
			builder.logger(logger);
		}
		if (monitor != null) {
			builder.monitor(monitor);
		}

		return builder.build();
	}
}
