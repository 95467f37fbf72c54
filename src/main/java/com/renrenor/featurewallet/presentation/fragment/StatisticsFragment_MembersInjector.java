/*
 * Sets a StatisticsFragment's ViewModelFactory field under Dagger's MembersInjector contract.
 * injectMembers draws the value from the held provider and writes it through a static setter,
 * which callers with a factory in hand may use directly.
 */
package com.renrenor.featurewallet.presentation.fragment;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class StatisticsFragment_MembersInjector implements MembersInjector<StatisticsFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public StatisticsFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<StatisticsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new StatisticsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(StatisticsFragment instance) {
    // A null instance throws a NullPointerException in the setter. Whatever get() returns, null
    // included, is stored.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.renrenor.featurewallet.presentation.fragment.StatisticsFragment.viewModelFactory")
  public static void injectViewModelFactory(StatisticsFragment instance,
      ViewModelFactory viewModelFactory) {
    // The setter needs a non-private field.
    instance.viewModelFactory = viewModelFactory;
  }
}
