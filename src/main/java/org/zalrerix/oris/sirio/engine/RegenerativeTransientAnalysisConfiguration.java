/*
 * Mutable bean holding the settings that the configuration panel edits and that buildAnalysis
 * reads. Apart from name, rewards and stopCondition, every field starts with a default, so a
 * freshly created instance can already build an analysis; the engine relies on this when checking
 * whether a net can be analyzed.
 */
package org.zalrerix.oris.sirio.engine;

import java.math.BigDecimal;

/**
 * Configurazione per l'engine per l'analisi transiente rigenerativa.
 *
 */
public class RegenerativeTransientAnalysisConfiguration {
	private String name;
	/**
	 * Allowed error 0 and time limit 5 are passed together to greedyPolicy, and the time limit is
	 * passed again to timeBound.
	 */
	private BigDecimal allowedError = BigDecimal.ZERO;
	private BigDecimal timeLimit = BigDecimal.valueOf(5);
	/**
	 * The step sets the spacing of the time samples; ResultComponent computes each row's time as
	 * index times step, giving 0, 0.1, 0.2 and so on.
	 */
	private BigDecimal discretizationStep = new BigDecimal("0.1");
	/**
	 * Both evaluation periods are boxed Integers. The panel marks their fields NotNull, so the
	 * form rejects empty input before it is copied here.
	 */
	private Integer localEvaluationPeriod = 1;
	private Integer globalEvaluationPeriod = 1;
	private String rewards;
	private boolean cumulativeRewards = false;
	/**
	 * Filtering defaults to on, but buildAnalysis uses it only when rewards is non-blank.
	 */
	private boolean filterMarkings = true;
	/**
	 * Null or blank makes buildAnalysis use MarkingCondition.NONE as the stop condition.
	 */
	private String stopCondition;
	
	/**
	 * Only the name is required up front; every other field keeps its default until a setter or
	 * the panel binding changes it.
	 */
	public RegenerativeTransientAnalysisConfiguration(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public BigDecimal getAllowedError() {
		return allowedError;
	}
	public void setAllowedError(BigDecimal allowedError) {
		this.allowedError = allowedError;
	}
	public BigDecimal getTimeLimit() {
		return timeLimit;
	}
	public void setTimeLimit(BigDecimal timeLimit) {
		this.timeLimit = timeLimit;
	}
	public BigDecimal getDiscretizationStep() {
		return discretizationStep;
	}
	public void setDiscretizationStep(BigDecimal discretizationStep) {
		this.discretizationStep = discretizationStep;
	}
	public Integer getLocalEvaluationPeriod() {
		return localEvaluationPeriod;
	}
	public void setLocalEvaluationPeriod(Integer localEvaluationPeriod) {
		this.localEvaluationPeriod = localEvaluationPeriod;
	}
	public Integer getGlobalEvaluationPeriod() {
		return globalEvaluationPeriod;
	}
	public void setGlobalEvaluationPeriod(Integer globalEvaluationPeriod) {
		this.globalEvaluationPeriod = globalEvaluationPeriod;
	}
	public String getRewards() {
		return rewards;
	}
	public void setRewards(String rewards) {
		this.rewards = rewards;
	}
	public boolean isCumulativeRewards() {
		return cumulativeRewards;
	}
	public void setCumulativeRewards(boolean cumulativeRewards) {
		this.cumulativeRewards = cumulativeRewards;
	}
	public boolean isFilterMarkings() {
		return filterMarkings;
	}
	public void setFilterMarkings(boolean filterMarkings) {
		this.filterMarkings = filterMarkings;
	}
	public void setStopCondition(String stopCondition) {
		this.stopCondition = stopCondition;
	}
	public String getStopCondition(){
		return stopCondition;
	}
}
