/*
 * Supplies AppStateViewModel objects that need Storage. get asks the storage provider on each call
 * and passes the result to newInstance, which constructs the view model.
 */
package com.renrenor.coreuikit;

import com.renrenor.coredata.database.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStateViewModel_Factory implements Factory<AppStateViewModel> {
  private final Provider<Storage> storageProvider;

  public AppStateViewModel_Factory(Provider<Storage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public AppStateViewModel get() {
    // A new view model is built on every call; the caller decides how long it lives.
    return newInstance(storageProvider.get());
  }

  public static AppStateViewModel_Factory create(Provider<Storage> storageProvider) {
    return new AppStateViewModel_Factory(storageProvider);
  }

  public static AppStateViewModel newInstance(Storage storage) {
    return new AppStateViewModel(storage);
  }
}
