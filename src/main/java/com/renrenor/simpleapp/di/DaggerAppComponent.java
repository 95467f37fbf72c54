/*
 * Wires the app's object graph. The builder collects six module objects, the constructor passes
 * them to initialize, and initialize chains provider objects so that each dependency is fetched
 * through the providers it needs. Nothing is built during initialize; objects are created on the
 * first get of a provider. All but two providers are wrapped in DoubleCheck, so that first result
 * is kept and handed out again. The public accessors and inject read from these shared providers,
 * so within one component every caller sees the same Retrofit, database, tracker and other cached
 * objects.
 */
package com.renrenor.simpleapp.di;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.renrenor.core.analytics.ITracker;
import com.renrenor.core.mediator.HelloMediator;
import com.renrenor.coredata.cache.base.CacheCleaner;
import com.renrenor.coredata.cache.base.CacheProvider;
import com.renrenor.coredata.database.AppDatabase;
import com.renrenor.coredata.database.Storage;
import com.renrenor.coredata.database.Storage_Factory;
import com.renrenor.coredata.di.CoreDataModule;
import com.renrenor.coredata.di.CoreDataModule_ProvideAppDatabaseFactory;
import com.renrenor.coredata.di.CoreDataModule_ProvideCacheCleanerFactory;
import com.renrenor.coredata.di.CoreDataModule_ProvideCacheProviderFactory;
import com.renrenor.coredata.di.CoreDataModule_ProvideEditableFeatureToggleFactory;
import com.renrenor.coredata.di.CoreDataModule_ProvideFeatureToggleFactory;
import com.renrenor.coredata.di.GsonModule;
import com.renrenor.coredata.di.GsonModule_ProvideGsonConverterFactoryFactory;
import com.renrenor.coredata.di.GsonModule_ProvideGsonFactory;
import com.renrenor.coredata.di.OkHttpModule;
import com.renrenor.coredata.di.OkHttpModule_ProvideAuthenticationInterceptorFactory;
import com.renrenor.coredata.di.OkHttpModule_ProvideChuckInterceptorFactory;
import com.renrenor.coredata.di.OkHttpModule_ProvideLoggingInterceptorFactory;
import com.renrenor.coredata.di.OkHttpModule_ProvideOkHttpBuilderClientFactory;
import com.renrenor.coredata.di.RetrofitModule;
import com.renrenor.coredata.di.RetrofitModule_ProvideEndpointFactory;
import com.renrenor.coredata.di.RetrofitModule_ProvideRetrofitFactory;
import com.renrenor.coredata.di.RxModule;
import com.renrenor.coredata.di.RxModule_ProvideCompositeDisposableFactory;
import com.renrenor.coredata.di.RxModule_ProvideRetailsRxCallFactoryFactory;
import com.renrenor.coredata.di.RxModule_ProvideRxJava2CallAdapterFactoryFactory;
import com.renrenor.coredata.featuretoggle.EditableFeatureToggle;
import com.renrenor.coredata.featuretoggle.FeatureToggle;
import com.renrenor.coredata.featuretoggle.FeatureToggleStorage;
import com.renrenor.coredata.featuretoggle.FeatureToggleStorage_Factory;
import com.renrenor.coredata.network.error.RxErrorHandlingCallAdapterFactory;
import com.renrenor.coredata.network.interceptors.AuthenticationInterceptor;
import com.renrenor.featurewallet.presentation.router.HelloMediatorImpl_Factory;
import com.renrenor.simpleapp.SimpleApp;
import com.renrenor.simpleapp.SimpleApp_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.solovyev.android.checkout.Billing;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each field holds the provider for one binding. All of them are assigned once in initialize and
   * only read after that.
   */
  private Provider<Application> provideApplicationProvider;

  private Provider<Context> provideContextProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<ITracker> provideTrackerProvider;

  private Provider<Billing> provideBillingProvider;

  private Provider<HelloMediator> provideHelloMediatorProvider;

  private Provider<AppDatabase> provideAppDatabaseProvider;

  private Provider<CompositeDisposable> provideCompositeDisposableProvider;

  private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

  /**
   * Not wrapped in DoubleCheck, so each get would build a new Storage. Its only reader here is the
   * cached authentication interceptor factory, which asks for it once.
   */
  private Provider<Storage> storageProvider;

  private Provider<AuthenticationInterceptor> provideAuthenticationInterceptorProvider;

  private Provider<ChuckInterceptor> provideChuckInterceptorProvider;

  private Provider<OkHttpClient> provideOkHttpBuilderClientProvider;

  private Provider<String> provideEndpointProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<GsonConverterFactory> provideGsonConverterFactoryProvider;

  private Provider<RxJava2CallAdapterFactory> provideRxJava2CallAdapterFactoryProvider;

  private Provider<RxErrorHandlingCallAdapterFactory> provideRetailsRxCallFactoryProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Also unwrapped. Only the cached editable feature toggle reads it, so in practice one
   * FeatureToggleStorage is made per component.
   */
  private Provider<FeatureToggleStorage> featureToggleStorageProvider;

  private Provider<EditableFeatureToggle> provideEditableFeatureToggleProvider;

  private Provider<FeatureToggle> provideFeatureToggleProvider;

  private Provider<CacheProvider> provideCacheProvider;

  private Provider<CacheCleaner> provideCacheCleanerProvider;

  /**
   * Private, so components come only from Builder.build, which makes sure no module argument is
   * null.
   */
  private DaggerAppComponent(
      CoreModule coreModuleParam,
      CoreDataModule coreDataModuleParam,
      OkHttpModule okHttpModuleParam,
      RxModule rxModuleParam,
      GsonModule gsonModuleParam,
      RetrofitModule retrofitModuleParam) {
    initialize(coreModuleParam, coreDataModuleParam, okHttpModuleParam, rxModuleParam, gsonModuleParam, retrofitModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters. Each create call captures the current value of the provider
   * fields it receives, so a dependency's field must be set before the line that passes it;
   * otherwise the factory would hold null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final CoreModule coreModuleParam, final CoreDataModule coreDataModuleParam,
      final OkHttpModule okHttpModuleParam, final RxModule rxModuleParam,
      final GsonModule gsonModuleParam, final RetrofitModule retrofitModuleParam) {
    // DoubleCheck.provider makes the first get call the wrapped factory and returns that same
    // object on every later get, with thread-safe locking, so each wrapped binding is one instance
    // per component.
    this.provideApplicationProvider = DoubleCheck.provider(CoreModule_ProvideApplicationFactory.create(coreModuleParam));
    this.provideContextProvider = DoubleCheck.provider(CoreModule_ProvideContextFactory.create(coreModuleParam));
    this.provideResourcesProvider = DoubleCheck.provider(CoreModule_ProvideResourcesFactory.create(coreModuleParam));
    this.provideTrackerProvider = DoubleCheck.provider(CoreModule_ProvideTrackerFactory.create(coreModuleParam));
    this.provideBillingProvider = DoubleCheck.provider(CoreModule_ProvideBillingFactory.create(coreModuleParam));
    // The factory for the implementation type is cast to a raw Provider so it can stand in for
    // Provider<HelloMediator>. The unchecked warning is suppressed on initialize.
    this.provideHelloMediatorProvider = DoubleCheck.provider((Provider) HelloMediatorImpl_Factory.create());
    // The database is built from the cached Context and is created lazily, on the first
    // provideAppDatabase call or the first use by another binding.
    this.provideAppDatabaseProvider = DoubleCheck.provider(CoreDataModule_ProvideAppDatabaseFactory.create(coreDataModuleParam, provideContextProvider));
    this.provideCompositeDisposableProvider = DoubleCheck.provider(RxModule_ProvideCompositeDisposableFactory.create(rxModuleParam));
    this.provideLoggingInterceptorProvider = DoubleCheck.provider(OkHttpModule_ProvideLoggingInterceptorFactory.create(okHttpModuleParam));
    this.storageProvider = Storage_Factory.create(provideContextProvider);
    this.provideAuthenticationInterceptorProvider = DoubleCheck.provider(OkHttpModule_ProvideAuthenticationInterceptorFactory.create(okHttpModuleParam, storageProvider));
    this.provideChuckInterceptorProvider = DoubleCheck.provider(OkHttpModule_ProvideChuckInterceptorFactory.create(okHttpModuleParam, provideContextProvider));
    // Takes the three interceptor providers assigned on the lines above; moving this line above
    // any of them would hand the client factory a null provider.
    this.provideOkHttpBuilderClientProvider = DoubleCheck.provider(OkHttpModule_ProvideOkHttpBuilderClientFactory.create(okHttpModuleParam, provideLoggingInterceptorProvider, provideAuthenticationInterceptorProvider, provideChuckInterceptorProvider));
    this.provideEndpointProvider = DoubleCheck.provider(RetrofitModule_ProvideEndpointFactory.create(retrofitModuleParam));
    this.provideGsonProvider = DoubleCheck.provider(GsonModule_ProvideGsonFactory.create(gsonModuleParam));
    // The converter factory here and the error-handling factory two lines down both draw on the
    // one cached Gson.
    this.provideGsonConverterFactoryProvider = DoubleCheck.provider(GsonModule_ProvideGsonConverterFactoryFactory.create(gsonModuleParam, provideGsonProvider));
    this.provideRxJava2CallAdapterFactoryProvider = DoubleCheck.provider(RxModule_ProvideRxJava2CallAdapterFactoryFactory.create(rxModuleParam));
    // Receives the same cached RxJava2 adapter factory provider that Retrofit gets on the next
    // line, so both hold a single shared adapter factory instead of two copies.
    this.provideRetailsRxCallFactoryProvider = DoubleCheck.provider(RxModule_ProvideRetailsRxCallFactoryFactory.create(rxModuleParam, provideRxJava2CallAdapterFactoryProvider, provideGsonProvider));
    // Comes last in the network chain because it needs five providers set above: the HTTP client,
    // the endpoint string, the Gson converter factory, the RxJava2 adapter factory and the
    // error-handling factory.
    this.provideRetrofitProvider = DoubleCheck.provider(RetrofitModule_ProvideRetrofitFactory.create(retrofitModuleParam, provideOkHttpBuilderClientProvider, provideEndpointProvider, provideGsonConverterFactoryProvider, provideRxJava2CallAdapterFactoryProvider, provideRetailsRxCallFactoryProvider));
    this.featureToggleStorageProvider = FeatureToggleStorage_Factory.create(provideContextProvider);
    this.provideEditableFeatureToggleProvider = DoubleCheck.provider(CoreDataModule_ProvideEditableFeatureToggleFactory.create(coreDataModuleParam, featureToggleStorageProvider));
    // Built from the cached editable toggle, so the FeatureToggle and EditableFeatureToggle
    // accessors both derive from one EditableFeatureToggle per component.
    this.provideFeatureToggleProvider = DoubleCheck.provider(CoreDataModule_ProvideFeatureToggleFactory.create(coreDataModuleParam, provideEditableFeatureToggleProvider));
    this.provideCacheProvider = DoubleCheck.provider(CoreDataModule_ProvideCacheProviderFactory.create(coreDataModuleParam));
    // The cleaner is given the same cached CacheProvider that provideCacheProvider returns to
    // other callers.
    this.provideCacheCleanerProvider = DoubleCheck.provider(CoreDataModule_ProvideCacheCleanerFactory.create(coreDataModuleParam, provideCacheProvider));
  }

  /**
   * Each accessor below just calls get on its cached provider, so repeated calls on one component
   * return the same object. A second component from another build has its own instances.
   */
  @Override
  public Application provideApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public Context provideContext() {
    return provideContextProvider.get();
  }

  @Override
  public Resources provideResources() {
    return provideResourcesProvider.get();
  }

  @Override
  public ITracker provideTracker() {
    return provideTrackerProvider.get();
  }

  @Override
  public Billing provideBilling() {
    return provideBillingProvider.get();
  }

  @Override
  public HelloMediator provideHelloMediator() {
    return provideHelloMediatorProvider.get();
  }

  @Override
  public AppDatabase provideAppDatabase() {
    return provideAppDatabaseProvider.get();
  }

  @Override
  public CompositeDisposable provideCompositeDisposable() {
    return provideCompositeDisposableProvider.get();
  }

  @Override
  public Retrofit provideRetrofit() {
    return provideRetrofitProvider.get();
  }

  @Override
  public FeatureToggle provideFeatureToggle() {
    return provideFeatureToggleProvider.get();
  }

  @Override
  public EditableFeatureToggle provideEditableFeatureToggle() {
    return provideEditableFeatureToggleProvider.get();
  }

  @Override
  public CacheProvider provideCacheProvider() {
    return provideCacheProvider.get();
  }

  @Override
  public CacheCleaner provideCacheCleaner() {
    return provideCacheCleanerProvider.get();
  }

  /**
   * Member injection goes through the private helper, which uses the static setters directly
   * instead of creating a SimpleApp_MembersInjector.
   */
  @Override
  public void inject(SimpleApp app) {
    injectSimpleApp(app);
  }

  /**
   * Writes the cached tracker and billing, so the app's fields hold the same objects that
   * provideTracker and provideBilling return. It returns the instance, but inject ignores it.
   */
  private SimpleApp injectSimpleApp(SimpleApp instance) {
    SimpleApp_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    SimpleApp_MembersInjector.injectBilling(instance, provideBillingProvider.get());
    return instance;
  }

  /**
   * Collects module objects before building. Only CoreModule is required; the other five fall back
   * to default instances in build.
   */
  public static final class Builder {
    private CoreModule coreModule;

    private CoreDataModule coreDataModule;

    private OkHttpModule okHttpModule;

    private RxModule rxModule;

    private GsonModule gsonModule;

    private RetrofitModule retrofitModule;

    private Builder() {
    }

    /**
     * Each setter rejects null at once with checkNotNull, so a bad module shows up at the call
     * site and not later in build.
     */
    public Builder coreModule(CoreModule coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public Builder coreDataModule(CoreDataModule coreDataModule) {
      this.coreDataModule = Preconditions.checkNotNull(coreDataModule);
      return this;
    }

    public Builder okHttpModule(OkHttpModule okHttpModule) {
      this.okHttpModule = Preconditions.checkNotNull(okHttpModule);
      return this;
    }

    public Builder rxModule(RxModule rxModule) {
      this.rxModule = Preconditions.checkNotNull(rxModule);
      return this;
    }

    public Builder gsonModule(GsonModule gsonModule) {
      this.gsonModule = Preconditions.checkNotNull(gsonModule);
      return this;
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException when coreModule was never set, since it has no default; for
      // example, builder().build() fails here.
      Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
      // Missing optional modules are replaced with new defaults stored back in the builder. A
      // second build on the same builder therefore reuses those module objects but gets fresh
      // provider caches.
      if (coreDataModule == null) {
        this.coreDataModule = new CoreDataModule();
      }
      if (okHttpModule == null) {
        this.okHttpModule = new OkHttpModule();
      }
      if (rxModule == null) {
        this.rxModule = new RxModule();
      }
      if (gsonModule == null) {
        this.gsonModule = new GsonModule();
      }
      if (retrofitModule == null) {
        this.retrofitModule = new RetrofitModule();
      }
      return new DaggerAppComponent(coreModule, coreDataModule, okHttpModule, rxModule, gsonModule, retrofitModule);
    }
  }
}
