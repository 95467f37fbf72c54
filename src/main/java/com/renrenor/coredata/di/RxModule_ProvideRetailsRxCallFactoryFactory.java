/*
 * Supplies an RxErrorHandlingCallAdapterFactory by passing an RxJava2CallAdapterFactory and a Gson
 * instance to RxModule.provideRetailsRxCallFactory. Both come from their own providers. The result
 * is the error-handling adapter that the Retrofit factory receives.
 */
package com.renrenor.coredata.di;

import com.google.gson.Gson;
import com.renrenor.coredata.network.error.RxErrorHandlingCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RxModule_ProvideRetailsRxCallFactoryFactory implements Factory<RxErrorHandlingCallAdapterFactory> {
  private final RxModule module;

  private final Provider<RxJava2CallAdapterFactory> factoryProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Stores the two providers without resolving them, so neither dependency is built until get() is
   * called.
   */
  public RxModule_ProvideRetailsRxCallFactoryFactory(RxModule module,
      Provider<RxJava2CallAdapterFactory> factoryProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RxErrorHandlingCallAdapterFactory get() {
    // Resolves the call adapter factory first and Gson second, and does so again on every call.
    return provideRetailsRxCallFactory(module, factoryProvider.get(), gsonProvider.get());
  }

  public static RxModule_ProvideRetailsRxCallFactoryFactory create(RxModule module,
      Provider<RxJava2CallAdapterFactory> factoryProvider, Provider<Gson> gsonProvider) {
    return new RxModule_ProvideRetailsRxCallFactoryFactory(module, factoryProvider, gsonProvider);
  }

  public static RxErrorHandlingCallAdapterFactory provideRetailsRxCallFactory(RxModule instance,
      RxJava2CallAdapterFactory factory, Gson gson) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRetailsRxCallFactory(factory, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
