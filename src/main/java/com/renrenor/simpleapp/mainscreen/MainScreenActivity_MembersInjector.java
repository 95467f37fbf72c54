/*
 * Fills a MainScreenActivity's alarmHelper and viewModelFactory fields. An injector instance holds
 * one provider per field; injectMembers reads each provider and hands the value to the matching
 * static setter. The setters can also be called on their own with ready values, which is how
 * DaggerMainScreenComponent injects the activity without this class's providers.
 */
package com.renrenor.simpleapp.mainscreen;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;
import com.renrenor.simpleapp.notification.AlarmHelper;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainScreenActivity_MembersInjector implements MembersInjector<MainScreenActivity> {
  private final Provider<AlarmHelper> alarmHelperProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public MainScreenActivity_MembersInjector(Provider<AlarmHelper> alarmHelperProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.alarmHelperProvider = alarmHelperProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MainScreenActivity> create(
      Provider<AlarmHelper> alarmHelperProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new MainScreenActivity_MembersInjector(alarmHelperProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainScreenActivity instance) {
    // Each provider is read on every call, so injecting two activities asks each provider twice;
    // alarmHelper is set first, then viewModelFactory.
    injectAlarmHelper(instance, alarmHelperProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.renrenor.simpleapp.mainscreen.MainScreenActivity.alarmHelper")
  public static void injectAlarmHelper(MainScreenActivity instance, AlarmHelper alarmHelper) {
    // Direct field writes like this need the fields to be reachable from this package.
    instance.alarmHelper = alarmHelper;
  }

  @InjectedFieldSignature("com.renrenor.simpleapp.mainscreen.MainScreenActivity.viewModelFactory")
  public static void injectViewModelFactory(MainScreenActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
