/*
 * Creates NewAccountViewModel objects for Dagger from a database provider and an account mapper
 * provider, which are stored at construction and resolved on each get(). newInstance() bypasses
 * the providers when the caller already has both dependencies.
 */
package com.renrenor.featurewallet.presentation.viewmodels;

import com.renrenor.coredata.database.AppDatabase;
import com.renrenor.featurewallet.data.mapper.AccountMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewAccountViewModel_Factory implements Factory<NewAccountViewModel> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<AccountMapper> accountMapperProvider;

  public NewAccountViewModel_Factory(Provider<AppDatabase> databaseProvider,
      Provider<AccountMapper> accountMapperProvider) {
    this.databaseProvider = databaseProvider;
    this.accountMapperProvider = accountMapperProvider;
  }

  @Override
  public NewAccountViewModel get() {
    // One fresh value is pulled from each provider per call, and the result is always a new view
    // model instance.
    return newInstance(databaseProvider.get(), accountMapperProvider.get());
  }

  public static NewAccountViewModel_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<AccountMapper> accountMapperProvider) {
    return new NewAccountViewModel_Factory(databaseProvider, accountMapperProvider);
  }

  public static NewAccountViewModel newInstance(AppDatabase database, AccountMapper accountMapper) {
    return new NewAccountViewModel(database, accountMapper);
  }
}
