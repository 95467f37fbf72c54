package com.renrenor.diprovider

import android.app.Application
import android.content.Context
import android.content.res.Resources
import com.renrenor.core.analytics.ITracker
import com.renrenor.core.mediator.HelloMediator
import com.renrenor.coredata.cache.base.CacheCleaner
import com.renrenor.coredata.cache.base.CacheProvider
import com.renrenor.coredata.database.AppDatabase
import com.renrenor.coredata.featuretoggle.EditableFeatureToggle
import com.renrenor.coredata.featuretoggle.FeatureToggle
import io.reactivex.disposables.CompositeDisposable
import org.solovyev.android.checkout.Billing
import retrofit2.Retrofit

/**
 * The app-wide bindings that feature components depend on.
 */
interface DiProvider {
    fun provideApplication(): Application
    fun provideContext(): Context
    fun provideResources(): Resources
    fun provideTracker(): ITracker
    fun provideBilling(): Billing
    fun provideHelloMediator(): HelloMediator
    fun provideAppDatabase(): AppDatabase
    fun provideCompositeDisposable(): CompositeDisposable
    fun provideRetrofit(): Retrofit
    fun provideFeatureToggle(): FeatureToggle
    fun provideEditableFeatureToggle(): EditableFeatureToggle
    fun provideCacheProvider(): CacheProvider
    fun provideCacheCleaner(): CacheCleaner
}
