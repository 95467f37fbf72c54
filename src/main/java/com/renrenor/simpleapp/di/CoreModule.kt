package com.renrenor.simpleapp.di

import android.app.Application
import android.content.Context
import android.content.res.Resources
import com.renrenor.core.analytics.ITracker
import com.renrenor.simpleapp.AnalyticsTracker
import dagger.Module
import dagger.Provides
import org.solovyev.android.checkout.Billing
import javax.inject.Singleton

/**
 * Placeholder: the app's Google Play licence key is not part of the sources. Checkout checks the
 * signature of every purchase with it, so no purchase passes with this value.
 */
private const val BILLING_PUBLIC_KEY = "SOME_VALUE"

@Module
class CoreModule(private val application: Application) {

    @Singleton
    @Provides
    fun provideApplication(): Application = application

    @Singleton
    @Provides
    fun provideContext(): Context = application

    @Singleton
    @Provides
    fun provideResources(): Resources = application.resources

    @Singleton
    @Provides
    fun provideTracker(): ITracker = AnalyticsTracker(application)

    @Singleton
    @Provides
    fun provideBilling(): Billing = Billing(application, object : Billing.DefaultConfiguration() {
        override fun getPublicKey(): String = BILLING_PUBLIC_KEY
    })
}
