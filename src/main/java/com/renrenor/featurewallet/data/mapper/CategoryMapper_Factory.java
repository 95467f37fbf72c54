/*
 * Supplies CategoryMapper objects built from Android Resources and a Context. get resolves both
 * providers on every call and passes them to newInstance, which constructs the mapper, so each
 * call produces a separate instance.
 */
package com.renrenor.featurewallet.data.mapper;

import android.content.Context;
import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryMapper_Factory implements Factory<CategoryMapper> {
  private final Provider<Resources> resourcesProvider;

  private final Provider<Context> contextProvider;

  public CategoryMapper_Factory(Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider) {
    this.resourcesProvider = resourcesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CategoryMapper get() {
    // Resources are resolved before Context because arguments are evaluated left to right.
    return newInstance(resourcesProvider.get(), contextProvider.get());
  }

  public static CategoryMapper_Factory create(Provider<Resources> resourcesProvider,
      Provider<Context> contextProvider) {
    return new CategoryMapper_Factory(resourcesProvider, contextProvider);
  }

  /**
   * Parameter order is resources then context; swapping the providers at create would fail to
   * compile, since their types differ.
   */
  public static CategoryMapper newInstance(Resources resources, Context context) {
    return new CategoryMapper(resources, context);
  }
}
