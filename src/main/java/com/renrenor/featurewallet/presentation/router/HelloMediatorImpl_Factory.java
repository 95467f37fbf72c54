/*
 * Supplies HelloMediatorImpl objects through Dagger's Factory interface: create() hands back one
 * lazily built shared factory, and every get() call makes a fresh mediator with no arguments.
 */
package com.renrenor.featurewallet.presentation.router;

import dagger.internal.Factory;

public final class HelloMediatorImpl_Factory implements Factory<HelloMediatorImpl> {
  @Override
  public HelloMediatorImpl get() {
    return newInstance();
  }

  public static HelloMediatorImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HelloMediatorImpl newInstance() {
    return new HelloMediatorImpl();
  }

  private static final class InstanceHolder {
    private static final HelloMediatorImpl_Factory INSTANCE = new HelloMediatorImpl_Factory();
  }
}
