/*
 * Backs the cache interface with one android LruCache capped at 100 entries, counting each entry
 * as one; every get also marks that key as the most recently used.
 */
package com.renrenor.coredata.cache.lrucache

import android.util.LruCache
import com.renrenor.coredata.cache.base.CacheProvider
import javax.inject.Inject

private const val MAX_ENTRIES = 100

/**
 * Keeps the last MAX_ENTRIES used values; older ones are evicted.
 */
class LruCacheProvider @Inject constructor() : CacheProvider {

    private val cache = LruCache<String, Any>(MAX_ENTRIES)

    /**
     * The cast is unchecked, so asking for the wrong type fails only where the caller uses the
     * value, not here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> get(key: String): T? = cache.get(key) as T?

    override fun put(key: String, value: Any) {
        cache.put(key, value)
    }

    override fun clear() {
        cache.evictAll()
    }
}
