/*
 * Supplies NewCategoryViewModel objects to Dagger by combining a database provider and a category
 * mapper provider. Neither provider is asked for a value until get() runs. newInstance() is the
 * plain constructor call used both by get() and by direct callers.
 */
package com.renrenor.featurewallet.presentation.viewmodels;

import com.renrenor.coredata.database.AppDatabase;
import com.renrenor.featurewallet.data.mapper.CategoryMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewCategoryViewModel_Factory implements Factory<NewCategoryViewModel> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<CategoryMapper> categoryMapperProvider;

  public NewCategoryViewModel_Factory(Provider<AppDatabase> databaseProvider,
      Provider<CategoryMapper> categoryMapperProvider) {
    this.databaseProvider = databaseProvider;
    this.categoryMapperProvider = categoryMapperProvider;
  }

  @Override
  public NewCategoryViewModel get() {
    // Providers are resolved in parameter order on every call, so repeated get() calls never
    // return the same view model.
    return newInstance(databaseProvider.get(), categoryMapperProvider.get());
  }

  public static NewCategoryViewModel_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<CategoryMapper> categoryMapperProvider) {
    return new NewCategoryViewModel_Factory(databaseProvider, categoryMapperProvider);
  }

  public static NewCategoryViewModel newInstance(AppDatabase database,
      CategoryMapper categoryMapper) {
    return new NewCategoryViewModel(database, categoryMapper);
  }
}
