/*
 * Builds Storage for Dagger: get asks the context provider for a Context on each call and
 * constructs a new Storage from it, so this factory keeps no instance of its own.
 */
package com.renrenor.coredata.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Storage_Factory implements Factory<Storage> {
  private final Provider<Context> contextProvider;

  public Storage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Storage get() {
    return newInstance(contextProvider.get());
  }

  public static Storage_Factory create(Provider<Context> contextProvider) {
    return new Storage_Factory(contextProvider);
  }

  public static Storage newInstance(Context context) {
    return new Storage(context);
  }
}
