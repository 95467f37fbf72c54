/*
 * Sends analytics events to Firebase Analytics. Each attribute map is turned into a Bundle of
 * string values, logged under the event's value. The Firebase instance is created on the first
 * tracked event.
 */
package com.renrenor.simpleapp

import android.app.Application
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.renrenor.core.analytics.Events
import com.renrenor.core.analytics.ITracker
import javax.inject.Inject

class AnalyticsTracker @Inject constructor(
    private val application: Application
) : ITracker {

    private val firebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(application)
    }

    override fun trackEvent(event: Events, attributes: Map<String, String>) {
        firebaseAnalytics.logEvent(
            event.value, bundleOf(*attributes.map { it.key to it.value }.toTypedArray())
        )
    }
}
