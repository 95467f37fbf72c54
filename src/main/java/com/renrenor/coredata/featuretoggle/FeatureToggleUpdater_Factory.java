/*
 * Supplies FeatureToggleUpdater objects that wrap an EditableFeatureToggle. get pulls the toggle
 * from its provider each time, and newInstance constructs the updater, so callers with a toggle
 * already in hand can skip the provider.
 */
package com.renrenor.coredata.featuretoggle;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureToggleUpdater_Factory implements Factory<FeatureToggleUpdater> {
  private final Provider<EditableFeatureToggle> featureToggleProvider;

  public FeatureToggleUpdater_Factory(Provider<EditableFeatureToggle> featureToggleProvider) {
    this.featureToggleProvider = featureToggleProvider;
  }

  @Override
  public FeatureToggleUpdater get() {
    return newInstance(featureToggleProvider.get());
  }

  public static FeatureToggleUpdater_Factory create(
      Provider<EditableFeatureToggle> featureToggleProvider) {
    return new FeatureToggleUpdater_Factory(featureToggleProvider);
  }

  /**
   * Does not check for null; whatever toggle is passed goes straight to the constructor.
   */
  public static FeatureToggleUpdater newInstance(EditableFeatureToggle featureToggle) {
    return new FeatureToggleUpdater(featureToggle);
  }
}
