/*
 * Fills a NewAccountFragment's Storage and ViewModelFactory fields under Dagger's MembersInjector
 * contract. Each field has its own Provider. injectMembers fetches from both and routes the values
 * through static setters that assign the fields directly, and those setters can be called alone
 * when the values are already in hand.
 */
package com.renrenor.featurewallet.presentation.fragment;

import com.renrenor.coredata.database.Storage;
import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NewAccountFragment_MembersInjector implements MembersInjector<NewAccountFragment> {
  private final Provider<Storage> storageProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public NewAccountFragment_MembersInjector(Provider<Storage> storageProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.storageProvider = storageProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NewAccountFragment> create(Provider<Storage> storageProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new NewAccountFragment_MembersInjector(storageProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewAccountFragment instance) {
    // Storage is assigned before viewModelFactory, and each provider's get() runs again on every
    // call.
    injectStorage(instance, storageProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.renrenor.featurewallet.presentation.fragment.NewAccountFragment.storage")
  public static void injectStorage(NewAccountFragment instance, Storage storage) {
    // The assignment has no checks, so a null storage is stored as it is. The field must be
    // reachable from this package.
    instance.storage = storage;
  }

  @InjectedFieldSignature("com.renrenor.featurewallet.presentation.fragment.NewAccountFragment.viewModelFactory")
  public static void injectViewModelFactory(NewAccountFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
