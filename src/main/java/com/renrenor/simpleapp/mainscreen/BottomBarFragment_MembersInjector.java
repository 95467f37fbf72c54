/*
 * Sets a BottomBarFragment's viewModelFactory field. An injector instance reads its provider on
 * each injectMembers call and passes the value to the static setter; a caller that already holds a
 * ViewModelFactory can call the setter directly, as DaggerMainScreenComponent does.
 */
package com.renrenor.simpleapp.mainscreen;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BottomBarFragment_MembersInjector implements MembersInjector<BottomBarFragment> {
  // Its get is called once per injectMembers call, so injecting two fragments asks the provider
  // twice.
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public BottomBarFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BottomBarFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new BottomBarFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BottomBarFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.renrenor.simpleapp.mainscreen.BottomBarFragment.viewModelFactory")
  public static void injectViewModelFactory(BottomBarFragment instance,
      ViewModelFactory viewModelFactory) {
    // Writes the field directly, so the field must be reachable from this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
