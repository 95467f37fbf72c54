/*
 * Pulls flags from Firebase Remote Config into the editable toggle at construction. After a
 * successful fetch, features whose key reads true are enabled and every other feature is stored
 * false.
 */
package com.renrenor.coredata.featuretoggle

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FeatureToggleUpdater @Inject constructor(
    private val featureToggle: EditableFeatureToggle
) {

    private val firebaseRemoteConfig: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig.getInstance() }

    init {
        val configDefaults: Map<String, Boolean> = Feature.values()
            .associate { feature -> feature.key to feature.defaultValue }
        firebaseRemoteConfig.setDefaultsAsync(configDefaults)

        // Fetch reuses cached values newer than six hours, 21600 seconds.
        firebaseRemoteConfig
            .fetch(TimeUnit.HOURS.toSeconds(6))
            .addOnSuccessListener {
                firebaseRemoteConfig.activate()
                Feature.values().filter { feature -> firebaseRemoteConfig.getBoolean(feature.key) }
                    .let(featureToggle::enable)
            }
    }

}
