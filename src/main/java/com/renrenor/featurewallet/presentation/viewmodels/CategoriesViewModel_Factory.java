/*
 * Produces CategoriesViewModel objects for Dagger by pairing a database provider with a category
 * mapper provider. Both are kept unresolved until get() is called. create() and the public
 * constructor wrap the same two providers, and newInstance() takes ready objects instead.
 */
package com.renrenor.featurewallet.presentation.viewmodels;

import com.renrenor.coredata.database.AppDatabase;
import com.renrenor.featurewallet.data.mapper.CategoryMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoriesViewModel_Factory implements Factory<CategoriesViewModel> {
  private final Provider<AppDatabase> databaseProvider;

  private final Provider<CategoryMapper> categoryMapperProvider;

  public CategoriesViewModel_Factory(Provider<AppDatabase> databaseProvider,
      Provider<CategoryMapper> categoryMapperProvider) {
    this.databaseProvider = databaseProvider;
    this.categoryMapperProvider = categoryMapperProvider;
  }

  @Override
  public CategoriesViewModel get() {
    // Database first, then mapper, matching the view model's constructor; each call yields a
    // distinct view model.
    return newInstance(databaseProvider.get(), categoryMapperProvider.get());
  }

  public static CategoriesViewModel_Factory create(Provider<AppDatabase> databaseProvider,
      Provider<CategoryMapper> categoryMapperProvider) {
    return new CategoriesViewModel_Factory(databaseProvider, categoryMapperProvider);
  }

  public static CategoriesViewModel newInstance(AppDatabase database, CategoryMapper categoryMapper) {
    return new CategoriesViewModel(database, categoryMapper);
  }
}
