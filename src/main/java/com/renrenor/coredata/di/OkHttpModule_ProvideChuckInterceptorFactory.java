/*
 * Supplies a ChuckInterceptor by passing a Context from its provider to
 * OkHttpModule.provideChuckInterceptor. The result is one of the inputs that
 * OkHttpModule_ProvideOkHttpBuilderClientFactory combines into the client.
 */
package com.renrenor.coredata.di;

import android.content.Context;

import com.readystatesoftware.chuck.ChuckInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OkHttpModule_ProvideChuckInterceptorFactory implements Factory<ChuckInterceptor> {
  private final OkHttpModule module;

  private final Provider<Context> contextProvider;

  public OkHttpModule_ProvideChuckInterceptorFactory(OkHttpModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ChuckInterceptor get() {
    // The Context is taken from the provider on each call, and nothing is kept between calls.
    return provideChuckInterceptor(module, contextProvider.get());
  }

  public static OkHttpModule_ProvideChuckInterceptorFactory create(OkHttpModule module,
      Provider<Context> contextProvider) {
    return new OkHttpModule_ProvideChuckInterceptorFactory(module, contextProvider);
  }

  public static ChuckInterceptor provideChuckInterceptor(OkHttpModule instance, Context context) {
    // A null return causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideChuckInterceptor(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
