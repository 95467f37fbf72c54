/*
 * Assembles the Retrofit instance from five inputs: an OkHttpClient, a host string, a
 * GsonConverterFactory, an RxJava2CallAdapterFactory and an RxErrorHandlingCallAdapterFactory.
 * Each comes from its own provider and is passed to RetrofitModule.provideRetrofit. The other
 * factories shown build those inputs, so this class sits at the end of the network chain.
 */
package com.renrenor.coredata.di;

import com.renrenor.coredata.network.error.RxErrorHandlingCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> okHttpProvider;

  /**
   * The host string is typed only as String, so it must be wired to the endpoint provider and not
   * to some other String binding.
   */
  private final Provider<String> hostProvider;

  private final Provider<GsonConverterFactory> converterProvider;

  /**
   * Both this plain adapter factory and the error-handling one below are passed to the module. How
   * they are combined is decided inside provideRetrofit.
   */
  private final Provider<RxJava2CallAdapterFactory> callAdapterProvider;

  private final Provider<RxErrorHandlingCallAdapterFactory> rxCallFactoryProvider;

  public RetrofitModule_ProvideRetrofitFactory(RetrofitModule module,
      Provider<OkHttpClient> okHttpProvider, Provider<String> hostProvider,
      Provider<GsonConverterFactory> converterProvider,
      Provider<RxJava2CallAdapterFactory> callAdapterProvider,
      Provider<RxErrorHandlingCallAdapterFactory> rxCallFactoryProvider) {
    this.module = module;
    this.okHttpProvider = okHttpProvider;
    this.hostProvider = hostProvider;
    this.converterProvider = converterProvider;
    this.callAdapterProvider = callAdapterProvider;
    this.rxCallFactoryProvider = rxCallFactoryProvider;
  }

  @Override
  public Retrofit get() {
    // Providers are resolved left to right: client, host, converter, call adapter, then
    // error-handling adapter. Only then is the static method called, and the whole sequence
    // repeats on every call.
    return provideRetrofit(module, okHttpProvider.get(), hostProvider.get(), converterProvider.get(), callAdapterProvider.get(), rxCallFactoryProvider.get());
  }

  public static RetrofitModule_ProvideRetrofitFactory create(RetrofitModule module,
      Provider<OkHttpClient> okHttpProvider, Provider<String> hostProvider,
      Provider<GsonConverterFactory> converterProvider,
      Provider<RxJava2CallAdapterFactory> callAdapterProvider,
      Provider<RxErrorHandlingCallAdapterFactory> rxCallFactoryProvider) {
    return new RetrofitModule_ProvideRetrofitFactory(module, okHttpProvider, hostProvider, converterProvider, callAdapterProvider, rxCallFactoryProvider);
  }

  public static Retrofit provideRetrofit(RetrofitModule instance, OkHttpClient okHttp, String host,
      GsonConverterFactory converter, RxJava2CallAdapterFactory callAdapter,
      RxErrorHandlingCallAdapterFactory rxCallFactory) {
    // A null Retrofit from the module triggers a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRetrofit(okHttp, host, converter, callAdapter, rxCallFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
