/*
 * Supplies a FeatureToggle by passing an EditableFeatureToggle from its provider to
 * CoreDataModule.provideFeatureToggle. It sits downstream of the editable toggle, whose own
 * provider may in turn pull in a FeatureToggleStorage.
 */
package com.renrenor.coredata.di;

import com.renrenor.coredata.featuretoggle.EditableFeatureToggle;
import com.renrenor.coredata.featuretoggle.FeatureToggle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreDataModule_ProvideFeatureToggleFactory implements Factory<FeatureToggle> {
  private final CoreDataModule module;

  private final Provider<EditableFeatureToggle> featureToggleProvider;

  public CoreDataModule_ProvideFeatureToggleFactory(CoreDataModule module,
      Provider<EditableFeatureToggle> featureToggleProvider) {
    this.module = module;
    this.featureToggleProvider = featureToggleProvider;
  }

  @Override
  public FeatureToggle get() {
    // Resolves the editable toggle on every call and then delegates, so nothing is cached here.
    return provideFeatureToggle(module, featureToggleProvider.get());
  }

  public static CoreDataModule_ProvideFeatureToggleFactory create(CoreDataModule module,
      Provider<EditableFeatureToggle> featureToggleProvider) {
    return new CoreDataModule_ProvideFeatureToggleFactory(module, featureToggleProvider);
  }

  public static FeatureToggle provideFeatureToggle(CoreDataModule instance,
      EditableFeatureToggle featureToggle) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideFeatureToggle(featureToggle), "Cannot return null from a non-@Nullable @Provides method");
  }
}
