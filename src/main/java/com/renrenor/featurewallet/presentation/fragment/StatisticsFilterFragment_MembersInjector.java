/*
 * Sets a StatisticsFilterFragment's ViewModelFactory field under Dagger's MembersInjector
 * contract. The held provider supplies a value on each injectMembers call, and the static setter
 * writes it into the fragment. The setter can also be used alone with an existing factory.
 */
package com.renrenor.featurewallet.presentation.fragment;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class StatisticsFilterFragment_MembersInjector implements MembersInjector<StatisticsFilterFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public StatisticsFilterFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<StatisticsFilterFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new StatisticsFilterFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(StatisticsFilterFragment instance) {
    // get() is called anew each time, so injecting again may swap in a different factory,
    // depending on the binding.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.renrenor.featurewallet.presentation.fragment.StatisticsFilterFragment.viewModelFactory")
  public static void injectViewModelFactory(StatisticsFilterFragment instance,
      ViewModelFactory viewModelFactory) {
    // The field must not be private.
    instance.viewModelFactory = viewModelFactory;
  }
}
