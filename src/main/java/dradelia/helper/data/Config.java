/*
 * Keeps String and Boolean settings in one map; get and is cast the stored value, so using the
 * wrong accessor throws ClassCastException, and a missing key gives null. The default methods
 * return this for chaining.
 */
package dradelia.helper.data;

import java.util.HashMap;

public class Config {

	private HashMap<String, Object> config = new HashMap<String, Object>();
	
	public void set(String key, String val) {
		config.put(key, val);
	}
	
	public void set(String key, Boolean val) {
		config.put(key, val);
	}
	
	public String get(String key) {
		return (String) config.get(key);
	}
	
	public Boolean is(String key) {
		return (Boolean) config.get(key);
	}
	
	public Config defaultEnabled (String ... keys) {
		for (String key : keys) {
			set(key, true);
		}
		return this;
	}
	
	public Config defaultDisabled (String ... keys) {
		for (String key : keys) {
			set(key, false);
		}
		return this;
	}
}
