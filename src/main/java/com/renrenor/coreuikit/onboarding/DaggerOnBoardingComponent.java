/*
 * Wires the onboarding screen's dependencies from a DiProvider. The Builder demands a non-null
 * DiProvider, and build runs initialize, which chains a Context provider into a Storage provider
 * and that into an AppStateViewModel provider. inject then places a ViewModelFactory, built from a
 * one-entry class-to-provider map, into the fragment's factory field. Nothing is created until a
 * provider's get is called.
 */
package com.renrenor.coreuikit.onboarding;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.renrenor.coredata.database.Storage;
import com.renrenor.coredata.database.Storage_Factory;
import com.renrenor.coreuikit.AppStateViewModel;
import com.renrenor.coreuikit.AppStateViewModel_Factory;
import com.renrenor.coreuikit.viewmodels.ViewModelFactory;
import com.renrenor.diprovider.DiProvider;

import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

/**
 * These three providers are set once in initialize and read afterwards; each depends on the one
 * declared before it.
 */
public final class DaggerOnBoardingComponent implements OnBoardingComponent {
  private Provider<Context> provideContextProvider;

  private Provider<Storage> storageProvider;

  private Provider<AppStateViewModel> appStateViewModelProvider;

  private DaggerOnBoardingComponent(DiProvider diProviderParam) {

    initialize(diProviderParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
      ) {
    // Holds exactly one entry, mapping AppStateViewModel.class to its provider; the raw cast lets
    // a typed provider fit the map's Provider of ViewModel slot.
    return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(AppStateViewModel.class, (Provider) appStateViewModelProvider);
  }

  private ViewModelFactory getViewModelFactory() {
    // Each injection builds a new ViewModelFactory over a newly built map, though the providers
    // inside are shared.
    return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  /**
   * The order is required: Storage_Factory needs the context provider and
   * AppStateViewModel_Factory needs the storage provider, so swapping lines would pass null.
   */
  private void initialize(final DiProvider diProviderParam) {
    this.provideContextProvider = new DiProviderContextProvider(diProviderParam);
    this.storageProvider = Storage_Factory.create(provideContextProvider);
    this.appStateViewModelProvider = AppStateViewModel_Factory.create(storageProvider);
  }

  @Override
  public void inject(OnBoardingFragment fragment) {
    injectOnBoardingFragment(fragment);
  }

  private OnBoardingFragment injectOnBoardingFragment(OnBoardingFragment instance) {
    // Calls the static field setter directly with a fresh factory instead of going through a
    // MembersInjector object.
    OnBoardingFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
    return instance;
  }

  public static final class Builder {
    private DiProvider diProvider;

    private Builder() {
    }

    public Builder diProvider(DiProvider diProvider) {
      // Fails fast on null here, so build never sees a null set through this method.
      this.diProvider = Preconditions.checkNotNull(diProvider);
      return this;
    }

    public OnBoardingComponent build() {
      // Throws if diProvider was never set, since every provider chain starts from it.
      Preconditions.checkBuilderRequirement(diProvider, DiProvider.class);
      return new DaggerOnBoardingComponent(diProvider);
    }
  }

  private static class DiProviderContextProvider implements Provider<Context> {
    private final DiProvider diProvider;

    DiProviderContextProvider(DiProvider diProvider) {
      this.diProvider = diProvider;
    }

    @Override
    public Context get() {
      // Context is fetched from DiProvider on each get; a null result throws NullPointerException
      // with this message rather than flowing into Storage.
      return Preconditions.checkNotNull(diProvider.provideContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
