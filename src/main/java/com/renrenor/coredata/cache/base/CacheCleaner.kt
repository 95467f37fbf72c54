package com.renrenor.coredata.cache.base

/**
 * Empties the app's caches.
 */
fun interface CacheCleaner {
    fun clear()
}
