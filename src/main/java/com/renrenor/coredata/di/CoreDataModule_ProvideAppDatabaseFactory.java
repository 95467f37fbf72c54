/*
 * Supplies an AppDatabase by taking a Context from its provider and passing it to
 * CoreDataModule.provideAppDatabase, and refuses a null result.
 */
package com.renrenor.coredata.di;

import android.content.Context;

import com.renrenor.coredata.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreDataModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  private final CoreDataModule module;

  private final Provider<Context> contextProvider;

  public CoreDataModule_ProvideAppDatabaseFactory(CoreDataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Nothing is stored between calls, so each get() reads the context provider again and makes a
    // fresh module call.
    return provideAppDatabase(module, contextProvider.get());
  }

  public static CoreDataModule_ProvideAppDatabaseFactory create(CoreDataModule module,
      Provider<Context> contextProvider) {
    return new CoreDataModule_ProvideAppDatabaseFactory(module, contextProvider);
  }

  public static AppDatabase provideAppDatabase(CoreDataModule instance, Context context) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of passing null on.
    return Preconditions.checkNotNull(instance.provideAppDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
