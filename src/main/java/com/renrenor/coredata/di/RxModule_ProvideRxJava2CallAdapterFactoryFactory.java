/*
 * Supplies an RxJava2CallAdapterFactory from RxModule.provideRxJava2CallAdapterFactory. The result
 * feeds both the error-handling adapter factory and the Retrofit factory.
 */
package com.renrenor.coredata.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class RxModule_ProvideRxJava2CallAdapterFactoryFactory implements Factory<RxJava2CallAdapterFactory> {
  private final RxModule module;

  public RxModule_ProvideRxJava2CallAdapterFactoryFactory(RxModule module) {
    this.module = module;
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    // Makes a fresh module call each time, because nothing is cached here.
    return provideRxJava2CallAdapterFactory(module);
  }

  public static RxModule_ProvideRxJava2CallAdapterFactoryFactory create(RxModule module) {
    return new RxModule_ProvideRxJava2CallAdapterFactoryFactory(module);
  }

  public static RxJava2CallAdapterFactory provideRxJava2CallAdapterFactory(RxModule instance) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideRxJava2CallAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
