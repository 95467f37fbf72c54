/*
 * Supplies LruCacheProvider objects to Dagger: create() returns one shared factory, kept in a
 * lazily loaded holder class, while get() builds a new provider on every call.
 */
package com.renrenor.coredata.cache.lrucache;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LruCacheProvider_Factory implements Factory<LruCacheProvider> {
  @Override
  public LruCacheProvider get() {
    return newInstance();
  }

  public static LruCacheProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LruCacheProvider newInstance() {
    return new LruCacheProvider();
  }

  private static final class InstanceHolder {
    private static final LruCacheProvider_Factory INSTANCE = new LruCacheProvider_Factory();
  }
}
