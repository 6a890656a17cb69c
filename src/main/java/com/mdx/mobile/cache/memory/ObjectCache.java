/*
 * Holds one cached item that cannot be replaced once the entry is made.
 */
package com.mdx.mobile.cache.memory;

/**
 * An entry of Cache.
 */
public class ObjectCache<T> {
    private final T item;

    public ObjectCache(T item) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }
}
