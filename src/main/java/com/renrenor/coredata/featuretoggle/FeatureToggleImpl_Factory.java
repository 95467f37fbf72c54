/*
 * Supplies FeatureToggleImpl objects to the dependency graph. create stores a storage provider,
 * and each get call pulls a FeatureToggleStorage from it and hands it to newInstance, which runs
 * the constructor.
 */
package com.renrenor.coredata.featuretoggle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureToggleImpl_Factory implements Factory<FeatureToggleImpl> {
  private final Provider<FeatureToggleStorage> featureToggleStorageProvider;

  public FeatureToggleImpl_Factory(Provider<FeatureToggleStorage> featureToggleStorageProvider) {
    this.featureToggleStorageProvider = featureToggleStorageProvider;
  }

  @Override
  public FeatureToggleImpl get() {
    // Each call builds a new FeatureToggleImpl and asks the storage provider again, so reuse
    // depends only on what that provider returns.
    return newInstance(featureToggleStorageProvider.get());
  }

  public static FeatureToggleImpl_Factory create(
      Provider<FeatureToggleStorage> featureToggleStorageProvider) {
    return new FeatureToggleImpl_Factory(featureToggleStorageProvider);
  }

  public static FeatureToggleImpl newInstance(FeatureToggleStorage featureToggleStorage) {
    return new FeatureToggleImpl(featureToggleStorage);
  }
}
