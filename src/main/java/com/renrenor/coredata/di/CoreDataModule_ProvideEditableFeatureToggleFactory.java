/*
 * Supplies an EditableFeatureToggle by taking a FeatureToggleStorage from its provider and passing
 * it to CoreDataModule.provideEditableFeatureToggle. Its output type is the input that
 * CoreDataModule_ProvideFeatureToggleFactory expects, so the two can be chained.
 */
package com.renrenor.coredata.di;

import com.renrenor.coredata.featuretoggle.EditableFeatureToggle;
import com.renrenor.coredata.featuretoggle.FeatureToggleStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreDataModule_ProvideEditableFeatureToggleFactory implements Factory<EditableFeatureToggle> {
  private final CoreDataModule module;

  private final Provider<FeatureToggleStorage> featureToggleStorageProvider;

  public CoreDataModule_ProvideEditableFeatureToggleFactory(CoreDataModule module,
      Provider<FeatureToggleStorage> featureToggleStorageProvider) {
    this.module = module;
    this.featureToggleStorageProvider = featureToggleStorageProvider;
  }

  @Override
  public EditableFeatureToggle get() {
    // The storage is resolved first and then handed to the static method. Each call repeats both
    // steps, since no result is cached.
    return provideEditableFeatureToggle(module, featureToggleStorageProvider.get());
  }

  public static CoreDataModule_ProvideEditableFeatureToggleFactory create(CoreDataModule module,
      Provider<FeatureToggleStorage> featureToggleStorageProvider) {
    return new CoreDataModule_ProvideEditableFeatureToggleFactory(module, featureToggleStorageProvider);
  }

  public static EditableFeatureToggle provideEditableFeatureToggle(CoreDataModule instance,
      FeatureToggleStorage featureToggleStorage) {
    // A null return from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideEditableFeatureToggle(featureToggleStorage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
