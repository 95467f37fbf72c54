/*
 * Supplies ErrorProcessorImpl objects backed by Android Resources. get resolves the resources
 * provider on each call, and newInstance builds the processor, so every get yields a separate
 * instance.
 */
package com.renrenor.coredata.network.error;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrorProcessorImpl_Factory implements Factory<ErrorProcessorImpl> {
  private final Provider<Resources> resourcesProvider;

  public ErrorProcessorImpl_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public ErrorProcessorImpl get() {
    // The provider is consulted per call, so a changed Resources binding shows up in later
    // instances.
    return newInstance(resourcesProvider.get());
  }

  public static ErrorProcessorImpl_Factory create(Provider<Resources> resourcesProvider) {
    return new ErrorProcessorImpl_Factory(resourcesProvider);
  }

  public static ErrorProcessorImpl newInstance(Resources resources) {
    return new ErrorProcessorImpl(resources);
  }
}
