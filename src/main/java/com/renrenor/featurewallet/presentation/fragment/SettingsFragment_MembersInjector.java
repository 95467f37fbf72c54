/*
 * Fills a SettingsFragment's Storage and ViewModelFactory fields under Dagger's MembersInjector
 * contract. The two providers given to the constructor or to create are kept unchanged.
 * injectMembers draws one value from each and feeds it to a static setter that writes the field
 * directly, and the setters also work alone for callers that already have the values.
 */
package com.renrenor.featurewallet.presentation.fragment;

import com.renrenor.coredata.database.Storage;
import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<Storage> storageProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SettingsFragment_MembersInjector(Provider<Storage> storageProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.storageProvider = storageProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingsFragment> create(Provider<Storage> storageProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SettingsFragment_MembersInjector(storageProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // If storageProvider.get() throws, viewModelFactory is left unset.
    injectStorage(instance, storageProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.renrenor.featurewallet.presentation.fragment.SettingsFragment.storage")
  public static void injectStorage(SettingsFragment instance, Storage storage) {
    instance.storage = storage;
  }

  @InjectedFieldSignature("com.renrenor.featurewallet.presentation.fragment.SettingsFragment.viewModelFactory")
  public static void injectViewModelFactory(SettingsFragment instance,
      ViewModelFactory viewModelFactory) {
    // The direct assignment needs the field to be visible in this package. A null value is stored
    // as passed.
    instance.viewModelFactory = viewModelFactory;
  }
}
