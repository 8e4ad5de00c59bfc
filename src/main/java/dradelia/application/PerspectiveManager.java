/*
 * Decides whether a requested perspective may be opened, based on the current domains, problem
 * elements and valuation state. Callers register rules through the block methods, which store them
 * under the expanded perspective name. process then runs its checks in a fixed order. It returns
 * the perspective id when all of them pass, or an empty string after showing a notification for
 * the first check that fails. Names without a dot are expanded by the two helpers at the bottom.
 */
package dradelia.application;

import dradelia.helper.data.HashMatrix;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.valuation.service.IValuationService;

import java.util.HashMap;

import javax.inject.Inject;

import org.eclipse.nebula.widgets.opal.notifier.WNotifier;

public class PerspectiveManager {


	@Inject
	IDomainService domainService;

	@Inject
	IProblemElementService problemService;

	@Inject
	IValuationService valuationService;


	// Phases
	private HashMatrix<String, String, Boolean> blockedPerspectiveType = new HashMatrix<>();
	/**
	 * Minimum number of domains for each perspective, read by enoughElements.
	 */
	private HashMap<String, Integer> blockedPerspectiveDomainNumber = new HashMap<>();
	/**
	 * For each perspective, the minimum count of problem elements for each element type.
	 */
	private HashMatrix<String, String, Integer> blockedPerspectiveProblemElementNumber = new HashMatrix<>();

	// Blocked for all when domain not evaluated
	private HashMatrix<String, String, Boolean> blockedNotEvaluated = new HashMatrix<>();

	/**
	 * The stored value is false, but requiredDomain only tests whether an entry exists, so any
	 * entry blocks.
	 */
	public void blockDomain(String perspective, String domainType) {
		blockedPerspectiveType.put(getPerspectiveName(perspective), getDomainType(domainType), false);
	}

	public void blockDomainNumber(String perspective, int domainNumber) {
		blockedPerspectiveDomainNumber.put(getPerspectiveName(perspective), domainNumber);
	}

	public void blockProblemElementNumber(String perspective, String type, int minNumber) {
		blockedPerspectiveProblemElementNumber.put(getPerspectiveName(perspective), type, minNumber);
	}

	public void blockNotFullyEvaluated(String perspective, String domainType) {
		blockedNotEvaluated.put(getPerspectiveName(perspective), getDomainType(domainType), true);
	}

	/**
	 * Checks run in this order: no domains, domain type, gathering assignment, full evaluation,
	 * then minimum counts. The first failure notifies the user and returns "".
	 */
	public String process(String perspective) {

		int domainNumber = domainService.getAll().length;

		// Returning early here also guarantees that getDomainType can read the first domain in
		// every later check.
		if (domainNumber == 0) {
			// No domains, only framework is available
			if(perspective.equals("dradelia.application.perspective.framework")){
				return getPerspectiveName("framework");
			} else {
				new WNotifier("No disponible", "Debes crear un dominio para continuar").send();
				return "";
			}
		}

		if(!requiredDomain(perspective)) {
			return "";
		}

		// Gathering additionally needs the domain assignment to be complete.
		if (perspective.equals("dradelia.application.perspective.gathering") && !valuationService.isAssignmentFilled()) {	
			new WNotifier("No disponible", "Debes finalizar la asignaci\u00f3n de dominios").send();
			return "";
		}
		
		if(!fullyEvaluated(perspective)) {
			return "";
		}

		if(!enoughElements(perspective)) {
			return "";
		}
		
		return perspective;

	}
	
	private boolean fullyEvaluated(String perspective) {
		// Only the first domain's type is checked, and a stored entry of any value means the rule
		// applies.
		if (blockedNotEvaluated.get(getPerspectiveName(perspective), getDomainType()) != null) {
			// Gathering must be filled
			if(!valuationService.isEvaluationFilled()) {
				new WNotifier("No disponible", "La fase " + perspective + " no est\u00e1 disponible antes \n de a\u00f1adir todas las evaluaciones en gathering ").send();
				return false;
			}
		}
		return true;
	}

	private boolean enoughElements(String perspective) {
		// Blocked below the minimum number of domains, or of problem elements of a blocked type
		Integer minDomains = blockedPerspectiveDomainNumber.get(getPerspectiveName(perspective));
		// If two domains are required and only one exists, 1 < 2 and the check fails.
		if (minDomains != null && domainService.getAll().length < minDomains) {
			new WNotifier("No disponible", "La fase " + perspective + " no est\u00e1 disponible con menos de " + minDomains + " dominios").send();
			return false;
		}
		HashMap<String, Integer> minElements = blockedPerspectiveProblemElementNumber.get(getPerspectiveName(perspective));
		if (minElements != null) {
			for (String type : minElements.keySet()) {
				// Each type is counted separately, so a minimum of 3 with only 2 elements of that
				// type blocks the perspective.
				if (problemService.getAll(type).length < minElements.get(type)) {
					new WNotifier("No disponible", "La fase " + perspective + " no est\u00e1 disponible con menos de " + minElements.get(type) + " elementos " + type).send();
					return false;
				}
			}
		}
		return true;
	}

	private boolean requiredDomain(String perspective) {
		String domainType = getDomainType();
		Boolean perspectiveAvaliable = blockedPerspectiveType.get(perspective, domainType);
		// A missing entry means there is no rule for this pair, so the perspective stays
		// available.
		if (perspectiveAvaliable == null) return true;
		new WNotifier("No disponible", "La fase " + perspective + " no est\u00e1 disponible para el dominio " + domainType).send();
		return false;
	}

	private String getDomainType() {
		// Needs at least one domain, which process ensures before any caller here runs.
		return domainService.getAll()[0].getType();
	}

	/**
	 * "framework" becomes "dradelia.application.perspective.framework". Any name that already
	 * contains a dot passes through unchanged.
	 */
	private String getPerspectiveName(String perspective) {
		if(!perspective.contains(".")) {
			perspective = "dradelia.application.perspective." + perspective;
		}
		return perspective;
	}

	/**
	 * "abc" becomes "dradelia.domain.abc". Types that already contain a dot are kept as given.
	 */
	private String getDomainType(String type) {
		if(!type.contains(".")) {
			type = "dradelia.domain." + type;
		}
		return type;
	}


}
