/*
 * Read-only query telling whether a given feature is currently on.
 */
package com.renrenor.coredata.featuretoggle

interface FeatureToggle {

    fun isEnabled(feature: Feature): Boolean

}
