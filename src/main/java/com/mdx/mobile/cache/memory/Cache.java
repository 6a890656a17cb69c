package com.mdx.mobile.cache.memory;

import java.util.HashMap;
import java.util.Map;

/**
 * Memory cache of loaded items by key (written by loader threads, read on the main thread).
 * L is the kind of loader the cache serves.
 */
public class Cache<K, T, L> {
    /**
     * A plain HashMap, reached only through the synchronized methods below.
     */
    private final Map<K, ObjectCache<T>> map = new HashMap<K, ObjectCache<T>>();

    public synchronized ObjectCache<T> get(K key) {
        return map.get(key);
    }

    /**
     * A second put with the same key replaces the entry.
     */
    public synchronized void put(K key, ObjectCache<T> item) {
        map.put(key, item);
    }
}
