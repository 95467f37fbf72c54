/*
 * Supplies a CacheCleaner by taking a CacheProvider from its provider and handing it to
 * CoreDataModule.provideCacheCleaner. The static method does the actual work, and get() only
 * resolves the dependency first.
 */
package com.renrenor.coredata.di;

import com.renrenor.coredata.cache.base.CacheCleaner;
import com.renrenor.coredata.cache.base.CacheProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreDataModule_ProvideCacheCleanerFactory implements Factory<CacheCleaner> {
  private final CoreDataModule module;

  private final Provider<CacheProvider> cacheProvider;

  public CoreDataModule_ProvideCacheCleanerFactory(CoreDataModule module,
      Provider<CacheProvider> cacheProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public CacheCleaner get() {
    // The CacheProvider is fetched on every call, so each call gets whatever instance that
    // provider hands out.
    return provideCacheCleaner(module, cacheProvider.get());
  }

  public static CoreDataModule_ProvideCacheCleanerFactory create(CoreDataModule module,
      Provider<CacheProvider> cacheProvider) {
    return new CoreDataModule_ProvideCacheCleanerFactory(module, cacheProvider);
  }

  public static CacheCleaner provideCacheCleaner(CoreDataModule instance,
      CacheProvider cacheProvider) {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideCacheCleaner(cacheProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
