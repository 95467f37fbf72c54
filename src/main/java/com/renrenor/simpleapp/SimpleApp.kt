/*
 * The application builds the dependency graph lazily, injects the billing and tracker fields in
 * onCreate, and then hands the tracker to AnalyticsTrackerHolder.
 */
package com.renrenor.simpleapp

import android.app.Application
import com.renrenor.core.analytics.AnalyticsTrackerHolder
import com.renrenor.core.analytics.ITracker
import com.renrenor.diprovider.DiApp
import com.renrenor.diprovider.DiProvider
import com.renrenor.simpleapp.di.AppComponent
import javax.inject.Inject
import org.solovyev.android.checkout.Billing

class SimpleApp : Application(), DiApp {

    override val diProvider: DiProvider by lazy { AppComponent.init(this) }

    @Inject
    override lateinit var billing: Billing

    @Inject
    lateinit var tracker: ITracker

    override fun onCreate() {
        super.onCreate()
        (diProvider as AppComponent).inject(this)
        AnalyticsTrackerHolder.init(tracker)
    }
}
