package com.renrenor.coredata

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.renrenor.coredata.featuretoggle.Feature
import com.renrenor.coredata.featuretoggle.FeatureToggleStorage
import com.renrenor.coredata.featuretoggle.FeatureToggleUpdater
import com.renrenor.diprovider.DiApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FeatureToggleTest {

    private val app = RuntimeEnvironment.getApplication()
    private val toggle = (app as DiApp).diProvider.provideEditableFeatureToggle()
    private val reader = (app as DiApp).diProvider.provideFeatureToggle()
    private val feature = Feature.UNKNOWN
    private val remoteKey = FirebaseRemoteConfig.PROPERTY_PREFIX + feature.key

    @After
    fun clearRemote() {
        System.clearProperty(remoteKey)
    }

    /** A fresh storage over the same preferences file, as after a restart. */
    private fun stored() = FeatureToggleStorage(app)

    @Test
    fun togglesAreKeptInPreferencesAndTheUpdaterAppliesRemoteConfig() {
        // The test relies on UNKNOWN reading as enabled before anything is stored.
        assertTrue(reader.isEnabled(feature))
        toggle.disable(feature)
        assertFalse(reader.isEnabled(feature))
        assertFalse(stored().isEnabled(feature))
        toggle.enable(feature)
        assertTrue(stored().isEnabled(feature))

        System.setProperty(remoteKey, "false")
        FeatureToggleUpdater(toggle)
        assertFalse(reader.isEnabled(feature))
        System.clearProperty(remoteKey)
        // With the property gone, fetch gives an empty map, which differs from the active one and
        // so replaces it. getBoolean then falls back to the default.
        FeatureToggleUpdater(toggle)
        assertTrue(stored().isEnabled(feature))
    }

    @Test
    fun enableListSwitchesTheRestOffAndClearRestoresDefaultsOnlyForFeatures() {
        // enable(list) switches off every feature not in the list, so an empty list disables
        // UNKNOWN.
        toggle.enable(emptyList())
        assertFalse(stored().isEnabled(feature))
        toggle.enable(listOf(feature))
        assertTrue(stored().isEnabled(feature))

        toggle.disable(feature)
        toggle.clear(feature)
        assertFalse(stored().isContains(feature))
        assertEquals(feature.defaultValue, reader.isEnabled(feature))

        // An unrelated key written into the toggle's own file must survive clear(), which the test
        // expects to reset only known features.
        val preferences = app.getSharedPreferences("FeatureToggleImpl", Context.MODE_PRIVATE)
        preferences.edit().putBoolean("OTHER", true).commit()
        toggle.disable(feature)
        toggle.clear()
        assertEquals(feature.defaultValue, stored().isEnabled(feature))
        assertTrue(preferences.getBoolean("OTHER", false))
    }
}
