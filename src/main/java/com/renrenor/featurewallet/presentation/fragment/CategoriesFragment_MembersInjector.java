/*
 * Fills a CategoriesFragment's Storage and ViewModelFactory fields under Dagger's MembersInjector
 * contract. One Provider is held per field. injectMembers pulls a value from each provider and
 * passes it to a static setter that writes the field directly, so the setters also serve callers
 * that already hold the values.
 */
package com.renrenor.featurewallet.presentation.fragment;

import com.renrenor.coredata.database.Storage;
import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CategoriesFragment_MembersInjector implements MembersInjector<CategoriesFragment> {
  private final Provider<Storage> storageProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CategoriesFragment_MembersInjector(Provider<Storage> storageProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.storageProvider = storageProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CategoriesFragment> create(Provider<Storage> storageProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CategoriesFragment_MembersInjector(storageProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CategoriesFragment instance) {
    // get() runs again on every injection, so whether fragments share one Storage depends on how
    // the provider is bound. storage is always set before viewModelFactory.
    injectStorage(instance, storageProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.renrenor.featurewallet.presentation.fragment.CategoriesFragment.storage")
  public static void injectStorage(CategoriesFragment instance, Storage storage) {
    // This writes the field directly, so the fragment field must stay non-private and reachable
    // from this package.
    instance.storage = storage;
  }

  @InjectedFieldSignature("com.renrenor.featurewallet.presentation.fragment.CategoriesFragment.viewModelFactory")
  public static void injectViewModelFactory(CategoriesFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
