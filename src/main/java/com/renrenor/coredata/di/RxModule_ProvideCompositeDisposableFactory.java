/*
 * Supplies a CompositeDisposable from RxModule.provideCompositeDisposable, which takes no
 * arguments, and rejects a null result.
 */
package com.renrenor.coredata.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class RxModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final RxModule module;

  public RxModule_ProvideCompositeDisposableFactory(RxModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    // Each call returns whatever the module creates on that call, because this class keeps no
    // instance.
    return provideCompositeDisposable(module);
  }

  public static RxModule_ProvideCompositeDisposableFactory create(RxModule module) {
    return new RxModule_ProvideCompositeDisposableFactory(module);
  }

  public static CompositeDisposable provideCompositeDisposable(RxModule instance) {
    // Throws NullPointerException with this message on a null return.
    return Preconditions.checkNotNull(instance.provideCompositeDisposable(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
