/*
 * Delegates every read and write to the preferences-backed storage. Bulk enable turns a list into
 * a full snapshot over all features, and clearing removes stored values so reads fall back to
 * defaults.
 */
package com.renrenor.coredata.featuretoggle

import javax.inject.Inject

class FeatureToggleImpl @Inject constructor(
    private val featureToggleStorage: FeatureToggleStorage
) : EditableFeatureToggle {

    override fun enable(features: List<Feature>) {
        val allFeatures = Feature.values().toList()
        save(allFeatures, features)
    }

    private fun save(
        allFeatures: List<Feature>,
        enabledFeatures: List<Feature>
    ) {
        // Unlisted features are stored false explicitly, so an empty list stores false for UNKNOWN
        // instead of leaving its default.
        allFeatures
            .partition { feature -> feature in enabledFeatures }
            .let { (enable, disable) ->
                enable.forEach { feature -> enable(feature) }
                disable.forEach { feature -> disable(feature) }
            }
    }

    override fun isEnabled(feature: Feature): Boolean {
        return featureToggleStorage.isEnabled(feature)
    }

    override fun enable(feature: Feature) {
        featureToggleStorage.set(feature, true)
    }

    override fun disable(feature: Feature) {
        featureToggleStorage.set(feature, false)
    }

    override fun clear(feature: Feature) {
        featureToggleStorage.clear(feature)
    }

    override fun clear() {
        // Removes keys one by one, touching only this enum's entries.
        Feature.values().toList().forEach { feature ->
            clear(feature)
        }
    }

}
