/*
 * Sets a WalletFragment's ViewModelFactory field under Dagger's MembersInjector contract.
 * injectMembers asks the provider given at construction for a value and passes it to the static
 * setter, which assigns the field and can also be called alone.
 */
package com.renrenor.featurewallet.presentation.fragment;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WalletFragment_MembersInjector implements MembersInjector<WalletFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public WalletFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WalletFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new WalletFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WalletFragment instance) {
    // The provider is queried on every call, so one injector instance can inject many fragments.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.renrenor.featurewallet.presentation.fragment.WalletFragment.viewModelFactory")
  public static void injectViewModelFactory(WalletFragment instance,
      ViewModelFactory viewModelFactory) {
    // The field must be visible to this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
