/*
 * Returns the held domains as a new array, empty when there are none.
 */
package dradelia.model.domain.service;

import dradelia.entity.domain.Domain;

import java.util.ArrayList;

public class DomainServiceProvider implements IDomainService {

	private final ArrayList<Domain> domains = new ArrayList<>();

	@Override
	public Domain[] getAll() {
		return domains.toArray(new Domain[0]);
	}
}
