/*
 * Maps a reporting interval to its list position, length in days and display string, with lookups
 * that fall back to MONTH.
 */
package com.renrenor.featurewallet.presentation.fragment

import androidx.annotation.StringRes

import com.renrenor.featurewallet.R

enum class IntervalType(val position: Int, val intervalInDay: Int, @StringRes val nameId: Int) {
    DAY(0, 1, R.string.settings_interval_dialog_values_1),
    WEEK(1, 7, R.string.settings_interval_dialog_values_2),
    MONTH(2, 30, R.string.settings_interval_dialog_values_3);

    companion object {
        /**
         * Neither lookup fails on unknown input: position 5 or an interval of 14 days both resolve
         * to MONTH (30 days).
         */
        fun get(position: Int): IntervalType {
            return values().firstOrNull { it.position == position } ?: MONTH
        }

        fun getByInterval(intervalInDay: Int): IntervalType {
            return values().firstOrNull { it.intervalInDay == intervalInDay } ?: MONTH
        }
    }
}
