/*
 * Supplies a CurrencyApi by passing a Retrofit taken from a provider to DataModule.currencyApi, as
 * one link in the wallet component's provider chain.
 */
package com.renrenor.featurewallet.di;

import com.renrenor.featurewallet.data.CurrencyApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataModule_CurrencyApiFactory implements Factory<CurrencyApi> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DataModule_CurrencyApiFactory(DataModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Nothing is cached: every get pulls Retrofit again and asks the module for a new result.
   */
  @Override
  public CurrencyApi get() {
    return currencyApi(module, retrofitProvider.get());
  }

  public static DataModule_CurrencyApiFactory create(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataModule_CurrencyApiFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static CurrencyApi currencyApi(DataModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.currencyApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
