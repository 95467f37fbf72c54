/*
 * Builds NewConsumptionsViewModel objects for Dagger from a database provider and a consumption
 * mapper provider. The factory only keeps the providers; get() resolves them and hands the results
 * to newInstance(), which can also be called directly with objects already in hand.
 */
package com.renrenor.featurewallet.presentation.viewmodels;

import com.renrenor.coredata.database.AppDatabase;
import com.renrenor.featurewallet.data.mapper.ConsumptionMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewConsumptionsViewModel_Factory implements Factory<NewConsumptionsViewModel> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<ConsumptionMapper> consumptionMapperProvider;

  public NewConsumptionsViewModel_Factory(Provider<AppDatabase> databaseProvider,
      Provider<ConsumptionMapper> consumptionMapperProvider) {
    this.databaseProvider = databaseProvider;
    this.consumptionMapperProvider = consumptionMapperProvider;
  }

  @Override
  public NewConsumptionsViewModel get() {
    // Each call asks both providers again and wraps the results in a new view model, so there is
    // no caching at this level.
    return newInstance(databaseProvider.get(), consumptionMapperProvider.get());
  }

  public static NewConsumptionsViewModel_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<ConsumptionMapper> consumptionMapperProvider) {
    return new NewConsumptionsViewModel_Factory(databaseProvider, consumptionMapperProvider);
  }

  public static NewConsumptionsViewModel newInstance(AppDatabase database,
      ConsumptionMapper consumptionMapper) {
    return new NewConsumptionsViewModel(database, consumptionMapper);
  }
}
