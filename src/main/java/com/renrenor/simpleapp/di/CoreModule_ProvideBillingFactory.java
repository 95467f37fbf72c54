/*
 * Wraps CoreModule.provideBilling in a Provider that holds only the module, so each get calls the
 * module method again unless a caching wrapper surrounds it.
 */
package com.renrenor.simpleapp.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.solovyev.android.checkout.Billing;

public final class CoreModule_ProvideBillingFactory implements Factory<Billing> {
  private final CoreModule module;

  public CoreModule_ProvideBillingFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Billing get() {
    return provideBilling(module);
  }

  public static CoreModule_ProvideBillingFactory create(CoreModule module) {
    return new CoreModule_ProvideBillingFactory(module);
  }

  public static Billing provideBilling(CoreModule instance) {
    // A null Billing from the module fails here with an exception instead of being passed on.
    return Preconditions.checkNotNull(instance.provideBilling(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
