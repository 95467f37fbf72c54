/*
 * Supplies the endpoint string from RetrofitModule.provideEndpoint.
 * RetrofitModule_ProvideRetrofitFactory receives it as its host.
 */
package com.renrenor.coredata.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideEndpointFactory implements Factory<String> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideEndpointFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Re-invokes the module on each call, because the string is not cached here.
    return provideEndpoint(module);
  }

  public static RetrofitModule_ProvideEndpointFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvideEndpointFactory(module);
  }

  public static String provideEndpoint(RetrofitModule instance) {
    // Throws NullPointerException with this message if the endpoint comes back null.
    return Preconditions.checkNotNull(instance.provideEndpoint(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
