/*
 * Supplies a Retrofit GsonConverterFactory by passing a Gson instance from its provider to
 * GsonModule.provideGsonConverterFactory. RetrofitModule_ProvideRetrofitFactory consumes the
 * result as its converter.
 */
package com.renrenor.coredata.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonModule_ProvideGsonConverterFactoryFactory implements Factory<GsonConverterFactory> {
  private final GsonModule module;

  private final Provider<Gson> gsonProvider;

  public GsonModule_ProvideGsonConverterFactoryFactory(GsonModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonConverterFactory get() {
    // A Gson instance is fetched from the provider on each call before delegating.
    return provideGsonConverterFactory(module, gsonProvider.get());
  }

  public static GsonModule_ProvideGsonConverterFactoryFactory create(GsonModule module,
      Provider<Gson> gsonProvider) {
    return new GsonModule_ProvideGsonConverterFactoryFactory(module, gsonProvider);
  }

  public static GsonConverterFactory provideGsonConverterFactory(GsonModule instance, Gson gson) {
    // A null from the module causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGsonConverterFactory(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
