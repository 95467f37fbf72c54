/*
 * Builds the wallet feature's object graph from a DiProvider and a DataModule and injects it into
 * the wallet fragments. Construction runs initialize once. It wires DiProvider adapters for the
 * database, resources, context and Retrofit into mapper, storage, API and repository factories,
 * and these feed eight view model factories, each wrapped so it yields one cached instance. Each
 * inject call gives its fragment a fresh ViewModelFactory over a map of those cached providers.
 * Some fragments also get new Storage or mapper objects made directly from the DiProvider.
 * Instances come only from the nested Builder, where DiProvider is required and DataModule is
 * optional.
 */
package com.renrenor.featurewallet.di;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.ViewModel;

import com.renrenor.coredata.database.AppDatabase;
import com.renrenor.coredata.database.Storage;
import com.renrenor.coredata.database.Storage_Factory;
import com.renrenor.coreuikit.viewmodels.ViewModelFactory;
import com.renrenor.diprovider.DiProvider;
import com.renrenor.featurewallet.data.CurrencyApi;
import com.renrenor.featurewallet.data.CurrencyRepository;
import com.renrenor.featurewallet.data.CurrencyRepository_Factory;
import com.renrenor.featurewallet.data.mapper.AccountMapper;
import com.renrenor.featurewallet.data.mapper.AccountMapper_Factory;
import com.renrenor.featurewallet.data.mapper.CategoryMapper;
import com.renrenor.featurewallet.data.mapper.CategoryMapper_Factory;
import com.renrenor.featurewallet.data.mapper.ConsumptionMapper_Factory;
import com.renrenor.featurewallet.presentation.fragment.CategoriesFragment;
import com.renrenor.featurewallet.presentation.fragment.CategoriesFragment_MembersInjector;
import com.renrenor.featurewallet.presentation.fragment.CreateCategoryFragment;
import com.renrenor.featurewallet.presentation.fragment.CreateCategoryFragment_MembersInjector;
import com.renrenor.featurewallet.presentation.fragment.FullVersionFragment;
import com.renrenor.featurewallet.presentation.fragment.NewAccountFragment;
import com.renrenor.featurewallet.presentation.fragment.NewAccountFragment_MembersInjector;
import com.renrenor.featurewallet.presentation.fragment.NewConsumptionFragment;
import com.renrenor.featurewallet.presentation.fragment.NewConsumptionFragment_MembersInjector;
import com.renrenor.featurewallet.presentation.fragment.SettingsFragment;
import com.renrenor.featurewallet.presentation.fragment.SettingsFragment_MembersInjector;
import com.renrenor.featurewallet.presentation.fragment.StatisticsFilterFragment;
import com.renrenor.featurewallet.presentation.fragment.StatisticsFilterFragment_MembersInjector;
import com.renrenor.featurewallet.presentation.fragment.StatisticsFragment;
import com.renrenor.featurewallet.presentation.fragment.StatisticsFragment_MembersInjector;
import com.renrenor.featurewallet.presentation.fragment.WalletFragment;
import com.renrenor.featurewallet.presentation.fragment.WalletFragment_MembersInjector;
import com.renrenor.featurewallet.presentation.viewmodels.AccountsViewModel;
import com.renrenor.featurewallet.presentation.viewmodels.AccountsViewModel_Factory;
import com.renrenor.featurewallet.presentation.viewmodels.CategoriesViewModel;
import com.renrenor.featurewallet.presentation.viewmodels.CategoriesViewModel_Factory;
import com.renrenor.featurewallet.presentation.viewmodels.NewAccountViewModel;
import com.renrenor.featurewallet.presentation.viewmodels.NewAccountViewModel_Factory;
import com.renrenor.featurewallet.presentation.viewmodels.NewCategoryViewModel;
import com.renrenor.featurewallet.presentation.viewmodels.NewCategoryViewModel_Factory;
import com.renrenor.featurewallet.presentation.viewmodels.NewConsumptionsViewModel;
import com.renrenor.featurewallet.presentation.viewmodels.NewConsumptionsViewModel_Factory;
import com.renrenor.featurewallet.presentation.viewmodels.SettingsViewModel;
import com.renrenor.featurewallet.presentation.viewmodels.SettingsViewModel_Factory;
import com.renrenor.featurewallet.presentation.viewmodels.StatisticsViewModel;
import com.renrenor.featurewallet.presentation.viewmodels.StatisticsViewModel_Factory;
import com.renrenor.featurewallet.presentation.viewmodels.WalletViewModel;
import com.renrenor.featurewallet.presentation.viewmodels.WalletViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;

import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Every field except diProvider is assigned once, inside initialize, and never reassigned
 * afterwards.
 */
public final class DaggerWalletComponent implements WalletComponent {
  /**
   * Adapter over DiProvider.provideAppDatabase that every view model factory and the currency
   * repository share; it asks the DiProvider again on every get instead of holding a database.
   */
  private Provider<AppDatabase> provideAppDatabaseProvider;

  /**
   * Plain factory that would build a new WalletViewModel on each get, so only the wrapped field
   * below is ever handed to fragments.
   */
  private Provider<WalletViewModel> walletViewModelProvider;

  /**
   * DoubleCheck wrapper around the field above, typed as Provider<ViewModel> so it fits the
   * class-keyed map; its first get builds the view model and later gets return that same object
   * for as long as this component lives.
   */
  private Provider<ViewModel> walletViewModelProvider2;

  /**
   * Same pairing of plain factory and cached wrapper as the wallet fields; the pattern repeats for
   * every view model below.
   */
  private Provider<CategoriesViewModel> categoriesViewModelProvider;

  private Provider<ViewModel> categoriesViewModelProvider2;

  /**
   * Kept after construction because getStorage and getCategoryMapper call it directly rather than
   * going through the provider fields.
   */
  private final DiProvider diProvider;

  private Provider<AccountsViewModel> accountsViewModelProvider;

  private Provider<ViewModel> accountsViewModelProvider2;

  private Provider<Resources> provideResourcesProvider;

  private Provider<Context> provideContextProvider;

  /**
   * Feeds the wallet, categories, new-category and statistics view model factories; it is not
   * wrapped, so nothing here makes them share one CategoryMapper.
   */
  private Provider<CategoryMapper> categoryMapperProvider;

  private Provider<NewCategoryViewModel> newCategoryViewModelProvider;

  private Provider<ViewModel> newCategoryViewModelProvider2;

  private Provider<NewConsumptionsViewModel> newConsumptionsViewModelProvider;

  private Provider<ViewModel> newConsumptionsViewModelProvider2;

  private Provider<NewAccountViewModel> newAccountViewModelProvider;

  private Provider<ViewModel> newAccountViewModelProvider2;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Built from the DataModule and the Retrofit adapter, and consumed only through the currency
   * repository.
   */
  private Provider<CurrencyApi> currencyApiProvider;

  /**
   * Combines the database, storage and currency API providers and feeds only the statistics view
   * model.
   */
  private Provider<CurrencyRepository> currencyRepositoryProvider;

  private Provider<StatisticsViewModel> statisticsViewModelProvider;

  private Provider<ViewModel> statisticsViewModelProvider2;

  private Provider<SettingsViewModel> settingsViewModelProvider;

  private Provider<ViewModel> settingsViewModelProvider2;

  /**
   * Not wrapped in DoubleCheck, so nothing in this component caches the Storage it yields.
   */
  private Provider<Storage> storageProvider;

  /**
   * Private, so instances come only through Builder.build, which has already checked that
   * diProviderParam is non-null.
   */
  private DaggerWalletComponent(DataModule dataModuleParam, DiProvider diProviderParam) {

    this.diProvider = diProviderParam;
    // initialize reads the parameters rather than the field, and the field is kept for the direct
    // calls in getStorage and getCategoryMapper.
    initialize(dataModuleParam, diProviderParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new map on each call, but its values are always the same cached providers, so every
   * factory made from it yields the same view model instances. The expected size of 8 matches the
   * eight put calls.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>>
      getMapOfClassOfAndProviderOfViewModel() {
    return MapBuilder
        .<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(8)
        .put(WalletViewModel.class, walletViewModelProvider2)
        .put(CategoriesViewModel.class, categoriesViewModelProvider2)
        .put(AccountsViewModel.class, accountsViewModelProvider2)
        .put(NewCategoryViewModel.class, newCategoryViewModelProvider2)
        .put(NewConsumptionsViewModel.class, newConsumptionsViewModelProvider2)
        .put(NewAccountViewModel.class, newAccountViewModelProvider2)
        .put(StatisticsViewModel.class, statisticsViewModelProvider2)
        .put(SettingsViewModel.class, settingsViewModelProvider2)
        .build();
  }

  /**
   * A new factory per injected fragment; the sharing comes from the providers in the map, not from
   * the factory object.
   */
  private ViewModelFactory getViewModelFactory() {
    return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  /**
   * Makes a new Storage on every call straight from the DiProvider context; a null context throws
   * NullPointerException with the message shown.
   */
  private Storage getStorage() {
    return new Storage(checkNotNull(diProvider.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds a fresh CategoryMapper on each call from resources and context, each null-checked in
   * the same way as in getStorage.
   */
  private CategoryMapper getCategoryMapper() {
    return new CategoryMapper(checkNotNull(diProvider.provideResources(), "Cannot return null from a non-@Nullable component method"), checkNotNull(diProvider.provideContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Assignment order matters because each create call captures the field's current value. A
   * provider must be assigned before any factory that takes it, for example categoryMapperProvider
   * and storageProvider before walletViewModelProvider; otherwise null would be passed into that
   * factory.
   */
  private void initialize(final DataModule dataModuleParam, final DiProvider diProviderParam) {
    this.provideAppDatabaseProvider = new com_renrenor_diprovider_DiProvider_provideAppDatabase(diProviderParam);
    this.provideResourcesProvider = new com_renrenor_diprovider_DiProvider_provideResources(diProviderParam);
    this.provideContextProvider = new com_renrenor_diprovider_DiProvider_provideContext(diProviderParam);
    this.categoryMapperProvider = CategoryMapper_Factory.create(provideResourcesProvider, provideContextProvider);
    this.storageProvider = Storage_Factory.create(provideContextProvider);
    // The AccountMapper and ConsumptionMapper factories take no inputs, so one is created inline
    // at each use instead of being kept in a field.
    this.walletViewModelProvider = WalletViewModel_Factory.create(provideAppDatabaseProvider, AccountMapper_Factory.create(), categoryMapperProvider, ConsumptionMapper_Factory.create(), storageProvider);
    // The raw Provider cast lets a Provider<WalletViewModel> be wrapped as a Provider<ViewModel>;
    // DoubleCheck then builds the view model once on the first get and returns it from then on.
    this.walletViewModelProvider2 = DoubleCheck.provider((Provider) walletViewModelProvider);
    this.categoriesViewModelProvider = CategoriesViewModel_Factory.create(provideAppDatabaseProvider, categoryMapperProvider);
    this.categoriesViewModelProvider2 = DoubleCheck.provider((Provider) categoriesViewModelProvider);
    this.accountsViewModelProvider = AccountsViewModel_Factory.create(provideAppDatabaseProvider, AccountMapper_Factory.create());
    this.accountsViewModelProvider2 = DoubleCheck.provider((Provider) accountsViewModelProvider);
    this.newCategoryViewModelProvider = NewCategoryViewModel_Factory.create(provideAppDatabaseProvider, categoryMapperProvider);
    this.newCategoryViewModelProvider2 = DoubleCheck.provider((Provider) newCategoryViewModelProvider);
    this.newConsumptionsViewModelProvider = NewConsumptionsViewModel_Factory.create(provideAppDatabaseProvider, ConsumptionMapper_Factory.create());
    this.newConsumptionsViewModelProvider2 = DoubleCheck.provider((Provider) newConsumptionsViewModelProvider);
    this.newAccountViewModelProvider = NewAccountViewModel_Factory.create(provideAppDatabaseProvider, AccountMapper_Factory.create());
    this.newAccountViewModelProvider2 = DoubleCheck.provider((Provider) newAccountViewModelProvider);
    this.provideRetrofitProvider = new com_renrenor_diprovider_DiProvider_provideRetrofit(diProviderParam);
    // dataModuleParam is either the caller's module or the default that Builder.build creates.
    this.currencyApiProvider = DataModule_CurrencyApiFactory.create(dataModuleParam, provideRetrofitProvider);
    this.currencyRepositoryProvider = CurrencyRepository_Factory.create(provideAppDatabaseProvider, storageProvider, currencyApiProvider);
    // The statistics view model takes the most inputs, seven, and is the only one that reaches
    // Retrofit, through the repository and the currency API.
    this.statisticsViewModelProvider = StatisticsViewModel_Factory.create(provideAppDatabaseProvider, AccountMapper_Factory.create(), categoryMapperProvider, ConsumptionMapper_Factory.create(), provideResourcesProvider, currencyRepositoryProvider, storageProvider);
    this.statisticsViewModelProvider2 = DoubleCheck.provider((Provider) statisticsViewModelProvider);
    this.settingsViewModelProvider = SettingsViewModel_Factory.create(provideAppDatabaseProvider);
    this.settingsViewModelProvider2 = DoubleCheck.provider((Provider) settingsViewModelProvider);
  }

  /**
   * Each overload hands the fragment to a private helper that sets its fields; nothing is set on
   * the fragment until this runs.
   */
  @Override
  public void inject(WalletFragment walletFragment) {
    injectWalletFragment(walletFragment);
  }

  @Override
  public void inject(StatisticsFragment statisticsFragment) {
    injectStatisticsFragment(statisticsFragment);
  }

  @Override
  public void inject(StatisticsFilterFragment statisticsFilterFragment) {
    injectStatisticsFilterFragment(statisticsFilterFragment);
  }

  /**
   * No helper exists for this fragment type, so the call leaves it unchanged.
   */
  @Override
  public void inject(FullVersionFragment fullVersionFragment) {

  }

  @Override
  public void inject(CategoriesFragment categoriesFragment) {
    injectCategoriesFragment(categoriesFragment);
  }

  @Override
  public void inject(CreateCategoryFragment createCategoryFragment) {
    injectCreateCategoryFragment(createCategoryFragment);
  }

  @Override
  public void inject(NewConsumptionFragment newConsumptionFragment) {
    injectNewConsumptionFragment(newConsumptionFragment);
  }

  @Override
  public void inject(NewAccountFragment newAccountFragment) {
    injectNewAccountFragment(newAccountFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  /**
   * Each helper sets fields on the given instance and returns it; the inject overrides ignore that
   * return value.
   */
  private WalletFragment injectWalletFragment(WalletFragment instance) {
    WalletFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private StatisticsFragment injectStatisticsFragment(StatisticsFragment instance) {
    StatisticsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private StatisticsFilterFragment injectStatisticsFilterFragment(
      StatisticsFilterFragment instance) {
    StatisticsFilterFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  /**
   * Storage is set before the factory, and both are new objects made for this one fragment.
   */
  private CategoriesFragment injectCategoriesFragment(CategoriesFragment instance) {
    CategoriesFragment_MembersInjector.injectStorage(instance, getStorage());
    CategoriesFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private CreateCategoryFragment injectCreateCategoryFragment(CreateCategoryFragment instance) {
    CreateCategoryFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private NewConsumptionFragment injectNewConsumptionFragment(NewConsumptionFragment instance) {
    // Receives four separate objects, each new per call: a CategoryMapper and a Storage from the
    // DiProvider, an AccountMapper from its no-argument constructor, and a fresh ViewModelFactory.
    NewConsumptionFragment_MembersInjector.injectCategoryMapper(instance, getCategoryMapper());
    NewConsumptionFragment_MembersInjector.injectAccountMapper(instance, new AccountMapper());
    NewConsumptionFragment_MembersInjector.injectStorage(instance, getStorage());
    NewConsumptionFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private NewAccountFragment injectNewAccountFragment(NewAccountFragment instance) {
    NewAccountFragment_MembersInjector.injectStorage(instance, getStorage());
    NewAccountFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectStorage(instance, getStorage());
    SettingsFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  /**
   * Adapts one DiProvider method to Provider so that factories can pull the database when they
   * build. get calls the method each time and throws NullPointerException with the given message
   * if it returns null. The next three classes follow the same pattern for resources, context and
   * Retrofit.
   */
  private static class com_renrenor_diprovider_DiProvider_provideAppDatabase implements Provider<AppDatabase> {
    private final DiProvider diProvider;

    com_renrenor_diprovider_DiProvider_provideAppDatabase(DiProvider diProvider) {
      this.diProvider = diProvider;
    }

    @Override
    public AppDatabase get() {
      return checkNotNull(diProvider.provideAppDatabase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_renrenor_diprovider_DiProvider_provideResources implements Provider<Resources> {
    private final DiProvider diProvider;

    com_renrenor_diprovider_DiProvider_provideResources(DiProvider diProvider) {
      this.diProvider = diProvider;
    }

    @Override
    public Resources get() {
      return checkNotNull(diProvider.provideResources(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_renrenor_diprovider_DiProvider_provideContext implements Provider<Context> {
    private final DiProvider diProvider;

    com_renrenor_diprovider_DiProvider_provideContext(DiProvider diProvider) {
      this.diProvider = diProvider;
    }

    @Override
    public Context get() {
      return checkNotNull(diProvider.provideContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_renrenor_diprovider_DiProvider_provideRetrofit implements Provider<Retrofit> {
    private final DiProvider diProvider;

    com_renrenor_diprovider_DiProvider_provideRetrofit(DiProvider diProvider) {
      this.diProvider = diProvider;
    }

    @Override
    public Retrofit get() {
      return checkNotNull(diProvider.provideRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the component's two inputs. Each setter rejects null at once and returns the builder
   * for chaining, and a later call to the same setter replaces the earlier value.
   */
  public static final class Builder {
    private DataModule dataModule;

    private DiProvider diProvider;

    private Builder() {
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = checkNotNull(dataModule);
      return this;
    }

    public Builder diProvider(DiProvider diProvider) {
      this.diProvider = checkNotNull(diProvider);
      return this;
    }

    public WalletComponent build() {
      // A missing DataModule is replaced with a default one, so calling dataModule(...) is
      // optional.
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      // diProvider has no default; build throws IllegalStateException if diProvider(...) was never
      // called.
      checkBuilderRequirement(diProvider, DiProvider.class);
      return new DaggerWalletComponent(dataModule, diProvider);
    }
  }
}
