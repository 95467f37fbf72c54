/*
 * Assembles StatisticsViewModel objects for Dagger from seven providers: the database, the
 * account, category and consumption mappers, Android Resources, a CurrencyRepository and Storage.
 * The constructor and create() only keep the providers, and nothing is resolved until get(). get()
 * then pulls one value from each provider and passes them all to newInstance(). newInstance() is
 * also the direct path for callers that already hold finished objects.
 */
package com.renrenor.featurewallet.presentation.viewmodels;

import android.content.res.Resources;

import com.renrenor.coredata.database.AppDatabase;
import com.renrenor.coredata.database.Storage;
import com.renrenor.featurewallet.data.CurrencyRepository;
import com.renrenor.featurewallet.data.mapper.AccountMapper;
import com.renrenor.featurewallet.data.mapper.CategoryMapper;
import com.renrenor.featurewallet.data.mapper.ConsumptionMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StatisticsViewModel_Factory implements Factory<StatisticsViewModel> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<AccountMapper> accountMapperProvider;

  private final Provider<CategoryMapper> categoryMapperProvider;

  private final Provider<ConsumptionMapper> consumptionMapperProvider;

  /**
   * Resources is an Android framework type, so the binding graph has to provide it for get() to
   * succeed.
   */
  private final Provider<Resources> resourcesProvider;

  private final Provider<CurrencyRepository> repositoryProvider;

  private final Provider<Storage> storageProvider;

  public StatisticsViewModel_Factory(Provider<AppDatabase> databaseProvider,
      Provider<AccountMapper> accountMapperProvider,
      Provider<CategoryMapper> categoryMapperProvider,
      Provider<ConsumptionMapper> consumptionMapperProvider,
      Provider<Resources> resourcesProvider, Provider<CurrencyRepository> repositoryProvider,
      Provider<Storage> storageProvider) {
    // Providers are kept without being called, so building the factory never forces any dependency
    // to be created.
    this.databaseProvider = databaseProvider;
    this.accountMapperProvider = accountMapperProvider;
    this.categoryMapperProvider = categoryMapperProvider;
    this.consumptionMapperProvider = consumptionMapperProvider;
    this.resourcesProvider = resourcesProvider;
    this.repositoryProvider = repositoryProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public StatisticsViewModel get() {
    // Providers are queried left to right in constructor-parameter order, once each per call, so
    // two get() calls yield two distinct view models.
    return newInstance(databaseProvider.get(), accountMapperProvider.get(), categoryMapperProvider.get(), consumptionMapperProvider.get(), resourcesProvider.get(), repositoryProvider.get(), storageProvider.get());
  }

  public static StatisticsViewModel_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<AccountMapper> accountMapperProvider,
      Provider<CategoryMapper> categoryMapperProvider,
      Provider<ConsumptionMapper> consumptionMapperProvider,
      Provider<Resources> resourcesProvider, Provider<CurrencyRepository> repositoryProvider,
      Provider<Storage> storageProvider) {
    return new StatisticsViewModel_Factory(databaseProvider, accountMapperProvider, categoryMapperProvider, consumptionMapperProvider, resourcesProvider, repositoryProvider, storageProvider);
  }

  public static StatisticsViewModel newInstance(AppDatabase database, AccountMapper accountMapper,
      CategoryMapper categoryMapper, ConsumptionMapper consumptionMapper, Resources resources,
      CurrencyRepository repository, Storage storage) {
    // Every argument has a different type, so reordering them here would fail to compile rather
    // than silently mix up dependencies.
    return new StatisticsViewModel(database, accountMapper, categoryMapper, consumptionMapper, resources, repository, storage);
  }
}
