/*
 * Persists per-feature booleans in a private SharedPreferences file, keyed by the enum's toString,
 * falling back to each feature's defaultValue when nothing is stored. Writes go through the change
 * helper below.
 */
package com.renrenor.coredata.featuretoggle

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

private const val SETTINGS_NAME = "FeatureToggleImpl"

class FeatureToggleStorage @Inject constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)

    fun isEnabled(feature: Feature): Boolean {
        return preferences.getBoolean(feature.toString(), feature.defaultValue)
    }

    fun set(feature: Feature, isEnabled: Boolean) {
        preferences.change { putBoolean(feature.toString(), isEnabled) }
    }

    fun clear(feature: Feature) {
        preferences.change { remove(feature.toString()) }
    }

    fun clear() {
        preferences.change { clear() }
    }

    fun isContains(feature: Feature): Boolean {
        return preferences.contains(feature.toString())
    }

}

fun SharedPreferences.change(block: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editor.block()
    // apply updates the in-memory values at once and writes to disk in the background.
    editor.apply()
}
