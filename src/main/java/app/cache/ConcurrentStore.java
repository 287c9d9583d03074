package app.cache;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentStore<T> extends ConcurrentHashMap<Object,T> {

	/**
	 * Checks if the key, not a value, exists in the map
	 *
	 * @param key the key to look up
	 * @return True if and only if cache contains this key
	 */
	@Override
	public final boolean contains(Object key) {
		// ConcurrentHashMap's own contains checks values, so this makes it a key lookup.
		return containsKey(key);
	}
}
