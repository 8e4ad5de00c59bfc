/*
 * Gives the registered methods as an array.
 */
package dradelia.model.method.service;

import dradelia.entity.method.Method;

public interface IMethodService {

	Method[] getAll();
}
