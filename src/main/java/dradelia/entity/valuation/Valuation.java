package dradelia.entity.valuation;

/**
 * Base of the valuations, the values of a decision matrix.
 */
public abstract class Valuation {

}
