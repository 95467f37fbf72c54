/*
 * Builds AccountsViewModel instances for Dagger from two providers, one for the database and one
 * for the account mapper. The constructor and create() only store the providers. Values are
 * requested only when get() runs. newInstance() is the direct path for callers that already hold
 * both objects.
 */
package com.renrenor.featurewallet.presentation.viewmodels;

import com.renrenor.coredata.database.AppDatabase;
import com.renrenor.featurewallet.data.mapper.AccountMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountsViewModel_Factory implements Factory<AccountsViewModel> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<AccountMapper> accountMapperProvider;

  public AccountsViewModel_Factory(Provider<AppDatabase> databaseProvider,
      Provider<AccountMapper> accountMapperProvider) {
    this.databaseProvider = databaseProvider;
    this.accountMapperProvider = accountMapperProvider;
  }

  @Override
  public AccountsViewModel get() {
    // Both providers are queried again on every call, so each get() returns a new view model;
    // whether the database or mapper is shared depends on how its provider is bound.
    return newInstance(databaseProvider.get(), accountMapperProvider.get());
  }

  public static AccountsViewModel_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<AccountMapper> accountMapperProvider) {
    return new AccountsViewModel_Factory(databaseProvider, accountMapperProvider);
  }

  public static AccountsViewModel newInstance(AppDatabase database, AccountMapper accountMapper) {
    return new AccountsViewModel(database, accountMapper);
  }
}
