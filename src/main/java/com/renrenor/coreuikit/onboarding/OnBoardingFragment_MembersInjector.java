/*
 * Sets the ViewModelFactory field on an OnBoardingFragment. The instance form keeps a provider and
 * fills the field on injectMembers, while the static injectFactory writes a given factory
 * directly; the component uses the static path.
 */
package com.renrenor.coreuikit.onboarding;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OnBoardingFragment_MembersInjector implements MembersInjector<OnBoardingFragment> {
  private final Provider<ViewModelFactory> factoryProvider;

  public OnBoardingFragment_MembersInjector(Provider<ViewModelFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<OnBoardingFragment> create(
      Provider<ViewModelFactory> factoryProvider) {
    return new OnBoardingFragment_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(OnBoardingFragment instance) {
    // Resolves the provider at injection time, so each fragment gets whatever factory the provider
    // returns then.
    injectFactory(instance, factoryProvider.get());
  }

  @InjectedFieldSignature("com.renrenor.coreuikit.onboarding.OnBoardingFragment.factory")
  public static void injectFactory(OnBoardingFragment instance, ViewModelFactory factory) {
    instance.factory = factory;
  }
}
