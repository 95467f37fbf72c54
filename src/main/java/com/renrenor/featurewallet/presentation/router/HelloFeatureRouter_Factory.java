/*
 * Supplies HelloFeatureRouter objects to Dagger through the Factory interface: create() returns
 * one shared factory, and each get() builds a new router, which needs no dependencies.
 */
package com.renrenor.featurewallet.presentation.router;

import dagger.internal.Factory;

public final class HelloFeatureRouter_Factory implements Factory<HelloFeatureRouter> {
  @Override
  public HelloFeatureRouter get() {
    return newInstance();
  }

  public static HelloFeatureRouter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HelloFeatureRouter newInstance() {
    return new HelloFeatureRouter();
  }

  /**
   * Holder class is initialised by the JVM only on first use of create(), which makes the shared
   * instance lazy and thread-safe without locking.
   */
  private static final class InstanceHolder {
    private static final HelloFeatureRouter_Factory INSTANCE = new HelloFeatureRouter_Factory();
  }
}
