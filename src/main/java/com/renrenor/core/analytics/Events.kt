package com.renrenor.core.analytics

/**
 * Analytics events; value is the name sent to the tracker.
 */
enum class Events(val value: String) {
    FULL_VERSION_OPENED("full_version_opened"),
    FULL_VERSION_PURCHASED("full_version_purchased"),
}
