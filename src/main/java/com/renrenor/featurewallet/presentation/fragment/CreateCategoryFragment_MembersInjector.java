/*
 * Sets the single ViewModelFactory field of a CreateCategoryFragment under Dagger's
 * MembersInjector contract. injectMembers takes a value from the held provider and passes it to
 * the static setter, which callers that already hold a factory may also use directly.
 */
package com.renrenor.featurewallet.presentation.fragment;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CreateCategoryFragment_MembersInjector implements MembersInjector<CreateCategoryFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CreateCategoryFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CreateCategoryFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CreateCategoryFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CreateCategoryFragment instance) {
    // Each injection makes a new get() call. A null instance fails with a NullPointerException
    // inside the setter.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.renrenor.featurewallet.presentation.fragment.CreateCategoryFragment.viewModelFactory")
  public static void injectViewModelFactory(CreateCategoryFragment instance,
      ViewModelFactory viewModelFactory) {
    // This requires a non-private field in this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
