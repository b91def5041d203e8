package org.zalrerix.oris.sirio.engine;

import com.jaewa.jtf.widgets.validation.ValidationMessage;

import java.util.List;

import javax.swing.ImageIcon;

import org.zalrerix.models.stpn.trans.RegTransient;
import org.zalrerix.oris.engine.IEngineInstance;

/**
 * Engine per l'analisi transiente rigenerativa di modelli che mescolano tempi
 * esponenziali e generalmente distribuiti.
 *
 */
public class RegenerativeTransientAnalysisEngine extends AbstractEngine {
	
	public RegenerativeTransientAnalysisEngine() {
		super("sirio.engine.regenerativetransientanalysis", "Regenerative transient analysis",
				new ImageIcon(RegenerativeTransientAnalysisEngine.class.getResource("/images/regenerative.png")));
	}

	/**
	 * Viene creata una nuova istanza di analisi.
	 */
	@Override
	protected IEngineInstance createInstance(PNDefinition pnDefinition) {
		return new RegenerativeTransientAnalysisInstance(this, pnDefinition);
	}

	/**
	 * Controlla se l'analisi può essere eseguita.
	 */
	@Override
	protected List<ValidationMessage> canAnalyze(PNDefinition pnDefinition) {
		// A default configuration is used only to get an analysis to test the net against. Logger
		// and monitor are null because nothing is run.
		RegenerativeTransientAnalysisConfiguration analysisConfiguration = new RegenerativeTransientAnalysisConfiguration("config");
		RegTransient analysis = RegenerativeTransientAnalysisInstance.buildAnalysis(analysisConfiguration,null,null);
		return canAnalyze(pnDefinition, analysis);
	}

	/**
	 * Descrizione lunga dell'analisi.
	 */
	@Override
	public String getLongDescription() {
		return "Regenerative transient analysis of STPNs modeling MRPs";
	}
}
