/*
 * Supplies an HttpLoggingInterceptor from OkHttpModule.provideLoggingInterceptor, which takes no
 * arguments. The result feeds the OkHttpClient factory.
 */
package com.renrenor.coredata.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpModule_ProvideLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final OkHttpModule module;

  public OkHttpModule_ProvideLoggingInterceptorFactory(OkHttpModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    // Calls the module again each time, because no instance is held here.
    return provideLoggingInterceptor(module);
  }

  public static OkHttpModule_ProvideLoggingInterceptorFactory create(OkHttpModule module) {
    return new OkHttpModule_ProvideLoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor(OkHttpModule instance) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
