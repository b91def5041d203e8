// Stands in for the unavailable analysis library: written for this project from its callers.
package org.zalrerix.models.stpn;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zalrerix.petrinet.Expression;
import org.zalrerix.petrinet.Marking;

/**
 * Values of column states over time: {@code getSolution()[i][r][k]} is the value of the k-th
 * column at time {@code i * step} from the r-th regeneration.
 *
 * @param <R> the regeneration type
 * @param <S> the column state type
 */
public class TransientSolution<R, S> {

	private final List<R> regenerations;
	private final List<S> columnStates;
	private final BigDecimal step;
	private final double[][][] solution;

	/**
	 * @param solution indexed [sample][regeneration][column]; the first regeneration is the
	 *            initial one
	 */
	public TransientSolution(List<R> regenerations, List<S> columnStates, BigDecimal step, double[][][] solution) {
		this.regenerations = regenerations;
		this.columnStates = columnStates;
		this.step = step;
		this.solution = solution;
	}

	/**
	 * Parses reward rates separated by ';', each a numeric expression or a condition over place
	 * names.
	 *
	 * @throws IllegalArgumentException when one is malformed
	 */
	public static RewardRate[] rewardRates(String rewards) {
		List<RewardRate> rates = new ArrayList<>();
		for (String r : rewards.split(";"))
			if (!r.isBlank())
				rates.add(new RewardRate(Expression.parse(r)));
		return rates.toArray(new RewardRate[0]);
	}

	/**
	 * Turns a solution over markings into one over reward rates: the expected rate at each
	 * sample, or with cumulative its integral from time 0 (trapezoid rule).
	 */
	public static <R, S> TransientSolution<R, RewardRate> computeRewards(boolean cumulative,
			TransientSolution<R, S> solution, String rewards) {
		RewardRate[] rates = rewardRates(rewards);
		double[][][] s = solution.solution;
		double[][][] result = new double[s.length][solution.regenerations.size()][rates.length];
		double dt = solution.step.doubleValue();
		for (int i = 0; i < s.length; i++)
			for (int r = 0; r < result[i].length; r++)
				for (int k = 0; k < rates.length; k++) {
					double expected = 0;
					for (int c = 0; c < solution.columnStates.size(); c++)
						expected += s[i][r][c] * rates[k].evaluate((Marking) solution.columnStates.get(c));
					result[i][r][k] = expected;
				}
		if (cumulative) {
			double[][] previous = new double[solution.regenerations.size()][rates.length];
			for (int i = 0; i < result.length; i++)
				for (int r = 0; r < result[i].length; r++)
					for (int k = 0; k < rates.length; k++) {
						double rate = result[i][r][k];
						result[i][r][k] = i == 0 ? 0 : result[i - 1][r][k] + (previous[r][k] + rate) / 2 * dt;
						previous[r][k] = rate;
					}
		}
		return new TransientSolution<>(solution.regenerations, Arrays.asList(rates), solution.step, result);
	}

	public List<R> getRegenerations() {
		return regenerations;
	}

	public R getInitialRegeneration() {
		return regenerations.get(0);
	}

	public List<S> getColumnStates() {
		return columnStates;
	}

	public BigDecimal getStep() {
		return step;
	}

	public int getSamplesNumber() {
		return solution.length;
	}

	public double[][][] getSolution() {
		return solution;
	}
}
