/*
 * Supplies CurrencyRepository objects from three dependencies: AppDatabase, Storage and
 * CurrencyApi. The providers are stored together, get resolves each one on every call, and
 * newInstance passes them on in that fixed order, so a new repository comes back each time.
 */
package com.renrenor.featurewallet.data;

import com.renrenor.coredata.database.AppDatabase;
import com.renrenor.coredata.database.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrencyRepository_Factory implements Factory<CurrencyRepository> {
  private final Provider<AppDatabase> appDatabaseProvider;

  private final Provider<Storage> storageProvider;

  /**
   * The API client is resolved lazily like the others, so network setup is deferred until a
   * repository is requested.
   */
  private final Provider<CurrencyApi> apiProvider;

  public CurrencyRepository_Factory(Provider<AppDatabase> appDatabaseProvider,
      Provider<Storage> storageProvider, Provider<CurrencyApi> apiProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
    this.storageProvider = storageProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public CurrencyRepository get() {
    // Arguments are evaluated left to right: database, then storage, then API.
    return newInstance(appDatabaseProvider.get(), storageProvider.get(), apiProvider.get());
  }

  public static CurrencyRepository_Factory create(Provider<AppDatabase> appDatabaseProvider,
      Provider<Storage> storageProvider, Provider<CurrencyApi> apiProvider) {
    return new CurrencyRepository_Factory(appDatabaseProvider, storageProvider, apiProvider);
  }

  /**
   * Parameter order must match the constructor; any null passed here goes on unchecked.
   */
  public static CurrencyRepository newInstance(AppDatabase appDatabase, Storage storage,
      CurrencyApi api) {
    return new CurrencyRepository(appDatabase, storage, api);
  }
}
