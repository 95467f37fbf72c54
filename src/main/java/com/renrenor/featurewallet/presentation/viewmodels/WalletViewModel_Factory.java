/*
 * Builds WalletViewModel objects for Dagger from five providers: the database, the account,
 * category and consumption mappers, and Storage. The providers are stored untouched at
 * construction. get() resolves each one in turn and forwards the results to newInstance(), which
 * calls the view model's constructor and can be used directly by callers that already hold the
 * objects.
 */
package com.renrenor.featurewallet.presentation.viewmodels;

import com.renrenor.coredata.database.AppDatabase;
import com.renrenor.coredata.database.Storage;
import com.renrenor.featurewallet.data.mapper.AccountMapper;
import com.renrenor.featurewallet.data.mapper.CategoryMapper;
import com.renrenor.featurewallet.data.mapper.ConsumptionMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletViewModel_Factory implements Factory<WalletViewModel> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<AccountMapper> accountMapperProvider;

  private final Provider<CategoryMapper> categoryMapperProvider;

  private final Provider<ConsumptionMapper> consumptionMapperProvider;

  private final Provider<Storage> storageProvider;

  public WalletViewModel_Factory(Provider<AppDatabase> databaseProvider,
      Provider<AccountMapper> accountMapperProvider,
      Provider<CategoryMapper> categoryMapperProvider,
      Provider<ConsumptionMapper> consumptionMapperProvider,
      Provider<Storage> storageProvider) {
    // Only references are saved; no provider is invoked until get(), so this factory can be built
    // before its dependencies are ready.
    this.databaseProvider = databaseProvider;
    this.accountMapperProvider = accountMapperProvider;
    this.categoryMapperProvider = categoryMapperProvider;
    this.consumptionMapperProvider = consumptionMapperProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public WalletViewModel get() {
    // Each call resolves all five providers once, in parameter order, and returns a new view
    // model; whether any dependency is reused depends on its own binding.
    return newInstance(databaseProvider.get(), accountMapperProvider.get(), categoryMapperProvider.get(), consumptionMapperProvider.get(), storageProvider.get());
  }

  public static WalletViewModel_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<AccountMapper> accountMapperProvider,
      Provider<CategoryMapper> categoryMapperProvider,
      Provider<ConsumptionMapper> consumptionMapperProvider, Provider<Storage> storageProvider) {
    return new WalletViewModel_Factory(databaseProvider, accountMapperProvider, categoryMapperProvider, consumptionMapperProvider, storageProvider);
  }

  public static WalletViewModel newInstance(AppDatabase database, AccountMapper accountMapper,
      CategoryMapper categoryMapper, ConsumptionMapper consumptionMapper, Storage storage) {
    // Argument order follows WalletViewModel's constructor, and each type is distinct, so a
    // mismatch would not compile.
    return new WalletViewModel(database, accountMapper, categoryMapper, consumptionMapper, storage);
  }
}
