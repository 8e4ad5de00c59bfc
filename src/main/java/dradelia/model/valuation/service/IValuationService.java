package dradelia.model.valuation.service;

public interface IValuationService {

	/**
	 * Whether every expert × alternative × criterion has a domain assigned.
	 */
	boolean isAssignmentFilled();

	/**
	 * Whether every expert × alternative × criterion has a valuation.
	 */
	boolean isEvaluationFilled();
}
