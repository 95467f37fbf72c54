/*
 * Supplies SettingsViewModel objects to Dagger from a single database provider, stored at
 * construction and resolved on each get() call.
 */
package com.renrenor.featurewallet.presentation.viewmodels;

import com.renrenor.coredata.database.AppDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<AppDatabase> databaseProvider;

  public SettingsViewModel_Factory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SettingsViewModel get() {
    // A new view model is built per call; sharing of the database depends only on its provider's
    // binding.
    return newInstance(databaseProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<AppDatabase> databaseProvider) {
    return new SettingsViewModel_Factory(databaseProvider);
  }

  public static SettingsViewModel newInstance(AppDatabase database) {
    return new SettingsViewModel(database);
  }
}
