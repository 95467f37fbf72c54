/*
 * Pairs each consumption direction with a position index, name and hint strings, a color and a
 * sign character. The get function maps a position back to its entry, so get(1) returns EXPENSE,
 * and an unmatched position such as 5 falls back to REVENUE.
 */
package com.renrenor.featurewallet.presentation.viewmodels

import androidx.annotation.ColorRes
import androidx.annotation.StringRes

import com.renrenor.featurewallet.R

enum class ConsumptionsType(
        val position: Int,
        @StringRes val nameId: Int,
        @StringRes val hintId: Int,
        @ColorRes val colorId: Int,
        val char: Char
) {

    REVENUE(
            0,
            R.string.statistics_filter_revenue,
            R.string.statistics_filter_revenue_hint,
            R.color.success,
            '+'
    ),
    EXPENSE(
            1,
            R.string.statistics_filter_expense,
            R.string.statistics_filter_expense_hint,
            R.color.error,
            '-'
    );

    companion object {
        fun get(position: Int): ConsumptionsType {
            return values().find { it.position == position } ?: REVENUE
        }
    }

}
