/*
 * Receiver for each analytics event and its string attributes, which the holder forwards here.
 */
package com.renrenor.core.analytics

interface ITracker {
    fun trackEvent(event: Events, attributes: Map<String, String>)
}
