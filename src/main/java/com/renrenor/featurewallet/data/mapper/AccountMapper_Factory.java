/*
 * Supplies AccountMapper objects, which need no dependencies. create hands back one shared factory
 * held in a lazily loaded holder class, while get and newInstance build a new mapper on each call.
 */
package com.renrenor.featurewallet.data.mapper;

import dagger.internal.Factory;

public final class AccountMapper_Factory implements Factory<AccountMapper> {
  @Override
  public AccountMapper get() {
    return newInstance();
  }

  public static AccountMapper_Factory create() {
    // Always the same factory object, since the factory itself holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static AccountMapper newInstance() {
    return new AccountMapper();
  }

  private static final class InstanceHolder {
    /**
     * Initialised on first access to InstanceHolder, which the JVM's class-loading rules make
     * thread-safe.
     */
    private static final AccountMapper_Factory INSTANCE = new AccountMapper_Factory();
  }
}
