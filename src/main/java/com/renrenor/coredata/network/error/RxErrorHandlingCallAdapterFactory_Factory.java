/*
 * Supplies RxErrorHandlingCallAdapterFactory objects built from the stock RxJava2 call adapter
 * factory and a Gson instance. The two providers are stored together, get resolves both each time,
 * and newInstance passes them to the constructor in the order original, then gson.
 */
package com.renrenor.coredata.network.error;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RxErrorHandlingCallAdapterFactory_Factory implements Factory<RxErrorHandlingCallAdapterFactory> {
  private final Provider<RxJava2CallAdapterFactory> originalProvider;

  private final Provider<Gson> gsonProvider;

  public RxErrorHandlingCallAdapterFactory_Factory(
      Provider<RxJava2CallAdapterFactory> originalProvider, Provider<Gson> gsonProvider) {
    this.originalProvider = originalProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RxErrorHandlingCallAdapterFactory get() {
    // The original provider is evaluated before the Gson provider because Java evaluates arguments
    // left to right; any side effects in those providers follow that order.
    return newInstance(originalProvider.get(), gsonProvider.get());
  }

  public static RxErrorHandlingCallAdapterFactory_Factory create(
      Provider<RxJava2CallAdapterFactory> originalProvider, Provider<Gson> gsonProvider) {
    return new RxErrorHandlingCallAdapterFactory_Factory(originalProvider, gsonProvider);
  }

  /**
   * Argument order matters: the constructor expects the RxJava2 factory first and Gson second.
   */
  public static RxErrorHandlingCallAdapterFactory newInstance(RxJava2CallAdapterFactory original,
      Gson gson) {
    return new RxErrorHandlingCallAdapterFactory(original, gson);
  }
}
