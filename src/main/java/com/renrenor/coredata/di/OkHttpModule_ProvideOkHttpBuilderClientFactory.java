/*
 * Builds the OkHttpClient from three interceptors: logging, authentication and Chuck. Each comes
 * from its own provider and is passed to OkHttpModule.provideOkHttpBuilderClient. The resulting
 * client is what RetrofitModule_ProvideRetrofitFactory uses as its HTTP layer.
 */
package com.renrenor.coredata.di;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.renrenor.coredata.network.interceptors.AuthenticationInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class OkHttpModule_ProvideOkHttpBuilderClientFactory implements Factory<OkHttpClient> {
  private final OkHttpModule module;

  private final Provider<HttpLoggingInterceptor> loggerProvider;

  private final Provider<AuthenticationInterceptor> authenticationProvider;

  private final Provider<ChuckInterceptor> chuckInterceptorProvider;

  /**
   * The three providers are stored as given and are not resolved until get() runs. This keeps the
   * interceptors from being built when the factory is constructed.
   */
  public OkHttpModule_ProvideOkHttpBuilderClientFactory(OkHttpModule module,
      Provider<HttpLoggingInterceptor> loggerProvider,
      Provider<AuthenticationInterceptor> authenticationProvider,
      Provider<ChuckInterceptor> chuckInterceptorProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.authenticationProvider = authenticationProvider;
    this.chuckInterceptorProvider = chuckInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates arguments left to right, so the providers are queried in this order: logger,
    // then authentication, then Chuck. Every call repeats all three lookups.
    return provideOkHttpBuilderClient(module, loggerProvider.get(), authenticationProvider.get(), chuckInterceptorProvider.get());
  }

  public static OkHttpModule_ProvideOkHttpBuilderClientFactory create(OkHttpModule module,
      Provider<HttpLoggingInterceptor> loggerProvider,
      Provider<AuthenticationInterceptor> authenticationProvider,
      Provider<ChuckInterceptor> chuckInterceptorProvider) {
    return new OkHttpModule_ProvideOkHttpBuilderClientFactory(module, loggerProvider, authenticationProvider, chuckInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpBuilderClient(OkHttpModule instance,
      HttpLoggingInterceptor logger, AuthenticationInterceptor authentication,
      ChuckInterceptor chuckInterceptor) {
    // A null client from the module is rejected with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideOkHttpBuilderClient(logger, authentication, chuckInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
