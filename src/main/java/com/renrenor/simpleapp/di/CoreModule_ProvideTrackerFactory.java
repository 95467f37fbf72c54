/*
 * Provides the ITracker from CoreModule: get passes the held module to the static provideTracker,
 * which returns the module's tracker after a null check.
 */
package com.renrenor.simpleapp.di;

import com.renrenor.core.analytics.ITracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideTrackerFactory implements Factory<ITracker> {
  private final CoreModule module;

  public CoreModule_ProvideTrackerFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public ITracker get() {
    return provideTracker(module);
  }

  public static CoreModule_ProvideTrackerFactory create(CoreModule module) {
    return new CoreModule_ProvideTrackerFactory(module);
  }

  public static ITracker provideTracker(CoreModule instance) {
    // Throws with this message when provideTracker returns null, and the check runs on every call.
    return Preconditions.checkNotNull(instance.provideTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
