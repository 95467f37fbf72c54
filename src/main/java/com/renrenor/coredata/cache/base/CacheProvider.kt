package com.renrenor.coredata.cache.base

/**
 * In-memory cache of values by key.
 */
interface CacheProvider {

    fun <T : Any> get(key: String): T?

    fun put(key: String, value: Any)

    fun clear()
}
