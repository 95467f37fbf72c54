/*
 * Exposes the app settings as typed properties over one private SharedPreferences file. Each
 * getter reads the file on every access and returns a default when its key is missing, and each
 * setter writes only its own key through the change helper. Defaults are never written back, so
 * they are worked out again on each read until a setter stores a value. For the currency, any
 * exception from Currency.getInstance is turned into USD by runCatching.
 */
package com.renrenor.coredata.database

import android.content.Context
import android.content.SharedPreferences
import com.renrenor.coredata.featuretoggle.change
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import javax.inject.Inject

/**
 * Renaming this or any KEY_ constant below leaves values stored under the old name unread, so the
 * getters fall back to their defaults.
 */
private const val SETTINGS_NAME = "Storage"
private const val KEY_FULL_VERSION = "KEY_FULL_VERSION"
private const val KEY_FIRST_LAUNCH = "KEY_FIRST_LAUNCH"
private const val KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN"
private const val KEY_DEFAULT_CURRENCY = "KEY_DEFAULT_CURRENCY"
private const val KEY_NEED_NOTIFICATIONS = "KEY_NEED_NOTIFICATIONS"
private const val KEY_NOTIFICATIONS_INTERVAL = "KEY_NOTIFICATIONS_INTERVAL"
private const val KEY_NOTIFICATION_START = "KEY_NOTIFICATION_START"
private const val KEY_NOTIFICATION_END = "KEY_NOTIFICATION_END"

/**
 * App settings kept in SharedPreferences; every instance reads the same file.
 */
class Storage @Inject constructor(context: Context) {

    /**
     * Fetched once in the constructor; private mode keeps the file to this app.
     */
    private val preferences: SharedPreferences =
        context.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)

    /**
     * False until billing reports the purchase; only billing sets it.
     */
    var isFullVersion: Boolean
        get() = preferences.getBoolean(KEY_FULL_VERSION, false)
        set(value) = preferences.change { putBoolean(KEY_FULL_VERSION, value) }

    /**
     * True until onboarding is finished.
     */
    var isFirstLaunch: Boolean
        get() = preferences.getBoolean(KEY_FIRST_LAUNCH, true)
        set(value) = preferences.change { putBoolean(KEY_FIRST_LAUNCH, value) }

    /**
     * Token sent by AuthenticationInterceptor; null sends none.
     */
    var accessToken: String?
        get() = preferences.getString(KEY_ACCESS_TOKEN, null)
        set(value) = preferences.change { putString(KEY_ACCESS_TOKEN, value) }

    /**
     * Defaults to the currency of the device's locale, else USD.
     */
    var defaultCurrencyCode: String
        get() = preferences.getString(KEY_DEFAULT_CURRENCY, null)
            ?: runCatching { Currency.getInstance(Locale.getDefault()).currencyCode }.getOrDefault("USD")
        set(value) = preferences.change { putString(KEY_DEFAULT_CURRENCY, value) }

    var needNotifications: Boolean
        get() = preferences.getBoolean(KEY_NEED_NOTIFICATIONS, false)
        set(value) = preferences.change { putBoolean(KEY_NEED_NOTIFICATIONS, value) }

    /**
     * With nothing stored this reads 1; the setter stores any Int as given, including 0 or
     * negatives.
     */
    var notificationsIntervalInDay: Int
        get() = preferences.getInt(KEY_NOTIFICATIONS_INTERVAL, 1)
        set(value) = preferences.change { putInt(KEY_NOTIFICATIONS_INTERVAL, value) }

    /**
     * Only the hour and minute of the window are meant; by default 09:00 to 21:00 today.
     */
    var notificationStartMillis: Long
        get() = preferences.getLong(KEY_NOTIFICATION_START, todayAt(9))
        set(value) = preferences.change { putLong(KEY_NOTIFICATION_START, value) }

    /**
     * The default is 21:00 of the current day; nothing here checks that the end falls after the
     * start.
     */
    var notificationEndMillis: Long
        get() = preferences.getLong(KEY_NOTIFICATION_END, todayAt(21))
        set(value) = preferences.change { putLong(KEY_NOTIFICATION_END, value) }

    /**
     * Takes the current date and time in the device's time zone and resets the time to
     * hour:00:00.000; at 14:37, todayAt(9) returns 09:00 of that same day, so an unset window
     * moves forward each day.
     */
    private fun todayAt(hour: Int): Long = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
