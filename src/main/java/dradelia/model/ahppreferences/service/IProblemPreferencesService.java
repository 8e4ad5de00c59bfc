package dradelia.model.ahppreferences.service;

import dradelia.entity.ahppreferences.PreferenceCollectionKey;
import dradelia.entity.preferences.preferencecollection.PreferenceCollection;

import java.util.HashMap;

public interface IProblemPreferencesService {

	/**
	 * Stores the collection under its key, replacing the one stored there before.
	 */
	void addOrUpdate(PreferenceCollection collection);

	HashMap<PreferenceCollectionKey, PreferenceCollection> getAllPreferences();
}
