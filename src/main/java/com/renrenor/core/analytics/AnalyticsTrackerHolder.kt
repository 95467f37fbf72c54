package com.renrenor.core.analytics

/**
 * Holds the app's tracker once the application has set it up and hands events to it; events sent
 * before init are dropped.
 */
object AnalyticsTrackerHolder {

    private var tracker: ITracker? = null

    fun init(tracker: ITracker) {
        this.tracker = tracker
    }

    fun trackEvent(event: Events, attributes: Map<String, String> = emptyMap()) {
        tracker?.trackEvent(event, attributes)
    }
}
