/*
 * Creates AlarmHelper objects from a Storage provider. get asks the provider for a Storage and
 * passes it to newInstance, which calls the constructor; a caller that already holds a Storage can
 * call newInstance directly.
 */
package com.renrenor.simpleapp.notification;

import com.renrenor.coredata.database.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AlarmHelper_Factory implements Factory<AlarmHelper> {
  // Queried on every get, so each AlarmHelper receives whatever Storage the provider returns at
  // that moment.
  private final Provider<Storage> storageProvider;

  public AlarmHelper_Factory(Provider<Storage> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public AlarmHelper get() {
    return newInstance(storageProvider.get());
  }

  public static AlarmHelper_Factory create(Provider<Storage> storageProvider) {
    return new AlarmHelper_Factory(storageProvider);
  }

  public static AlarmHelper newInstance(Storage storage) {
    return new AlarmHelper(storage);
  }
}
