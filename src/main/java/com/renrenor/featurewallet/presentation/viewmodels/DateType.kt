/*
 * Lists the date filter modes with their positions and label strings. The get function maps a
 * position to its mode, and an unmatched position such as 3 returns YEAR.
 */
package com.renrenor.featurewallet.presentation.viewmodels

import androidx.annotation.StringRes

import com.renrenor.featurewallet.R

enum class DateType(
        val position: Int,
        @StringRes val nameId: Int,
) {

    YEAR(0, R.string.statistics_filter_year),
    MONTH(1, R.string.statistics_filter_month),
    CUSTOM(2, R.string.statistics_filter_custom);

    companion object {
        fun get(position: Int): DateType {
            return values().find { it.position == position } ?: YEAR
        }
    }

}
