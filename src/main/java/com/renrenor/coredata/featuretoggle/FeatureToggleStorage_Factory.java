/*
 * Supplies FeatureToggleStorage objects built from an Android Context. get asks the context
 * provider on every call and passes the result to newInstance, which constructs the storage
 * directly.
 */
package com.renrenor.coredata.featuretoggle;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureToggleStorage_Factory implements Factory<FeatureToggleStorage> {
  private final Provider<Context> contextProvider;

  public FeatureToggleStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FeatureToggleStorage get() {
    // The context is resolved lazily here rather than in the constructor, so the factory can be
    // wired before a Context exists.
    return newInstance(contextProvider.get());
  }

  public static FeatureToggleStorage_Factory create(Provider<Context> contextProvider) {
    return new FeatureToggleStorage_Factory(contextProvider);
  }

  public static FeatureToggleStorage newInstance(Context context) {
    return new FeatureToggleStorage(context);
  }
}
