/*
 * Supplies an AuthenticationInterceptor by passing a Storage from its provider to
 * OkHttpModule.provideAuthenticationInterceptor. The result is one of the three inputs to
 * OkHttpModule_ProvideOkHttpBuilderClientFactory.
 */
package com.renrenor.coredata.di;

import com.renrenor.coredata.database.Storage;
import com.renrenor.coredata.network.interceptors.AuthenticationInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OkHttpModule_ProvideAuthenticationInterceptorFactory implements Factory<AuthenticationInterceptor> {
  private final OkHttpModule module;

  private final Provider<Storage> storageProvider;

  public OkHttpModule_ProvideAuthenticationInterceptorFactory(OkHttpModule module,
      Provider<Storage> storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public AuthenticationInterceptor get() {
    // The Storage is resolved on every call, and then a new module call is made.
    return provideAuthenticationInterceptor(module, storageProvider.get());
  }

  public static OkHttpModule_ProvideAuthenticationInterceptorFactory create(OkHttpModule module,
      Provider<Storage> storageProvider) {
    return new OkHttpModule_ProvideAuthenticationInterceptorFactory(module, storageProvider);
  }

  public static AuthenticationInterceptor provideAuthenticationInterceptor(OkHttpModule instance,
      Storage storage) {
    // Throws NullPointerException with this message if the module yields null.
    return Preconditions.checkNotNull(instance.provideAuthenticationInterceptor(storage), "Cannot return null from a non-@Nullable @Provides method");
  }
}
