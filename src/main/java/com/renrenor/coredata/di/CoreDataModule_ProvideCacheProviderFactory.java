/*
 * Supplies a CacheProvider straight from CoreDataModule.provideCacheProvider, with no inputs, and
 * rejects a null result.
 */
package com.renrenor.coredata.di;

import com.renrenor.coredata.cache.base.CacheProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreDataModule_ProvideCacheProviderFactory implements Factory<CacheProvider> {
  private final CoreDataModule module;

  public CoreDataModule_ProvideCacheProviderFactory(CoreDataModule module) {
    this.module = module;
  }

  @Override
  public CacheProvider get() {
    // Each call runs the module method again, because no instance is kept here.
    return provideCacheProvider(module);
  }

  public static CoreDataModule_ProvideCacheProviderFactory create(CoreDataModule module) {
    return new CoreDataModule_ProvideCacheProviderFactory(module);
  }

  public static CacheProvider provideCacheProvider(CoreDataModule instance) {
    // Throws NullPointerException with this message when the module yields null.
    return Preconditions.checkNotNull(instance.provideCacheProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
