/*
 * Holds preference collections in memory, one per key.
 */
package dradelia.model.ahppreferences.service;

import dradelia.entity.ahppreferences.PreferenceCollectionKey;
import dradelia.entity.preferences.preferencecollection.PreferenceCollection;

import java.util.HashMap;

public class ProblemPreferencesServiceProvider implements IProblemPreferencesService {

	private HashMap<PreferenceCollectionKey, PreferenceCollection> preferences = new HashMap<PreferenceCollectionKey, PreferenceCollection>();

	@Override
	public void addOrUpdate(PreferenceCollection collection) {
		// The key comes from the collection itself, so of two collections with equal keys only the
		// later one is kept.
		preferences.put(collection.getKey(), collection);
	}

	@Override
	public HashMap<PreferenceCollectionKey, PreferenceCollection> getAllPreferences() {
		// The live map is returned, so changes made through it change the store.
		return preferences;
	}
}
