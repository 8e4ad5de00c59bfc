package dradelia.valuation.twoTuple;

import dradelia.entity.valuation.Valuation;

/**
 * A 2-tuple (s_index, alpha): the index of a linguistic label and its symbolic translation alpha
 * in [-0.5, 0.5).
 */
public class TwoTupleValuation extends Valuation {

	private int index;
	private double alpha;

	public TwoTupleValuation(int index, double alpha) {
		this.index = index;
		this.alpha = alpha;
	}

	/**
	 * Δ⁻¹: the numerical value of the 2-tuple, index + alpha.
	 */
	public double calculateInverseDelta() {
		return index + alpha;
	}
}
