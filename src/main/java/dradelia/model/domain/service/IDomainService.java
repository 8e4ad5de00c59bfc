/*
 * Gives the known domains as an array.
 */
package dradelia.model.domain.service;

import dradelia.entity.domain.Domain;

public interface IDomainService {

	Domain[] getAll();
}
