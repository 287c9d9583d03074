package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bounded cache that drops the oldest inserted entries: LruCache<T>
 */

public final class LruCache<T> extends LinkedHashMap<Object,T> {
    public final int maxSize;

    public LruCache() {
        maxSize = 50000;
    }

    /**
     * Auto-delete if exceeding cache size
     *
     * @param eldest the oldest entry in the map
     * @return True if and only if eldest entries need removal
     */
    @Override
    public final boolean removeEldestEntry(Map.Entry<Object, T> eldest) {
        // Evicts the eldest entry once size exceeds maxSize, so at most 50000 entries remain after
        // each put.
        return size() > maxSize;
    }
}
