/*
 * Builds the objects that MainScreenActivity and BottomBarFragment need, starting from a
 * DiProvider handed to the Builder. The context from DiProvider feeds Storage, Storage feeds
 * AlarmHelper and AppStateViewModel, and those view models are reached through a class-keyed map
 * wrapped in ViewModelFactory. Each inject call builds a new AlarmHelper and ViewModelFactory. The
 * only state kept between calls is diProvider and the three providers wired once by initialize.
 */
package com.renrenor.simpleapp.mainscreen.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.renrenor.coredata.database.Storage;
import com.renrenor.coredata.database.Storage_Factory;
import com.renrenor.coreuikit.AppStateViewModel;
import com.renrenor.coreuikit.AppStateViewModel_Factory;
import com.renrenor.coreuikit.viewmodels.ViewModelFactory;
import com.renrenor.diprovider.DiProvider;
import com.renrenor.simpleapp.mainscreen.BottomBarFragment;
import com.renrenor.simpleapp.mainscreen.BottomBarFragment_MembersInjector;
import com.renrenor.simpleapp.mainscreen.BottomBarViewModel;
import com.renrenor.simpleapp.mainscreen.BottomBarViewModel_Factory;
import com.renrenor.simpleapp.mainscreen.MainScreenActivity;
import com.renrenor.simpleapp.mainscreen.MainScreenActivity_MembersInjector;
import com.renrenor.simpleapp.notification.AlarmHelper;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMainScreenComponent implements MainScreenComponent {
  // Kept so getStorage can ask for the context each time it builds a Storage.
  private final DiProvider diProvider;

  private Provider<Context> provideContextProvider;

  private Provider<Storage> storageProvider;

  // Wired once in initialize and placed in every map that getMapOfClassOfAndProviderOfViewModel
  // builds.
  private Provider<AppStateViewModel> appStateViewModelProvider;

  private DaggerMainScreenComponent(DiProvider diProviderParam) {
    this.diProvider = diProviderParam;
    // The providers must be wired before any inject call, because the map builder reads
    // appStateViewModelProvider.
    initialize(diProviderParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private Storage getStorage() {
    // Builds a new Storage on every call and throws NullPointerException with this message if
    // DiProvider returns a null context.
    return new Storage(Preconditions.checkNotNull(diProvider.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private AlarmHelper getAlarmHelper() {
    // Each AlarmHelper gets its own new Storage instead of one taken from storageProvider.
    return new AlarmHelper(getStorage());
  }

  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
      ) {
    // Two entries: BottomBarViewModel, served by the shared no-argument factory, and
    // AppStateViewModel, served by the chain from initialize. The raw casts widen each typed
    // provider to Provider<ViewModel>, and the size hint of 2 matches the entry count.
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(2).put(BottomBarViewModel.class, (Provider<ViewModel>) (Provider) BottomBarViewModel_Factory.create()).put(AppStateViewModel.class, (Provider<ViewModel>) (Provider) appStateViewModelProvider).build();
  }

  private ViewModelFactory getViewModelFactory() {
    // A new ViewModelFactory is made on each call, so the activity and the fragment get separate
    // factory objects that hold the same providers.
    return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  private void initialize(final DiProvider diProviderParam) {
    // The order is fixed by dependency: context provider, then storage factory, then the
    // AppStateViewModel factory built on it.
    this.provideContextProvider = new ProvideContextProvider(diProviderParam);
    this.storageProvider = Storage_Factory.create(provideContextProvider);
    this.appStateViewModelProvider = AppStateViewModel_Factory.create(storageProvider);
  }

  @Override
  public void inject(MainScreenActivity activity) {
    injectMainScreenActivity(activity);
  }

  @Override
  public void inject(BottomBarFragment fragment) {
    injectBottomBarFragment(fragment);
  }

  private MainScreenActivity injectMainScreenActivity(MainScreenActivity instance) {
    // This uses the injector's static setters with values this component builds, so the activity's
    // alarmHelper and viewModelFactory are the only fields set.
    MainScreenActivity_MembersInjector.injectAlarmHelper(instance, getAlarmHelper());
    MainScreenActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private BottomBarFragment injectBottomBarFragment(BottomBarFragment instance) {
    BottomBarFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  public static final class Builder {
    private DiProvider diProvider;

    private Builder() {
    }

    public Builder diProvider(DiProvider diProvider) {
      // A null DiProvider is rejected here, when it is passed in, rather than later at build.
      this.diProvider = Preconditions.checkNotNull(diProvider);
      return this;
    }

    public MainScreenComponent build() {
      // Throws IllegalStateException if diProvider was never set, so a component always has a
      // DiProvider.
      Preconditions.checkBuilderRequirement(diProvider, DiProvider.class);
      return new DaggerMainScreenComponent(diProvider);
    }
  }

  private static class ProvideContextProvider implements Provider<Context> {
    private final DiProvider diProvider;

    ProvideContextProvider(DiProvider diProvider) {
      this.diProvider = diProvider;
    }

    @Override
    public Context get() {
      // Reads the context again on every get, with the same null check that getStorage uses.
      return Preconditions.checkNotNull(diProvider.provideContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
