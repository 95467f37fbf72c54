package com.renrenor.featurewallet.presentation.fragment

import com.renrenor.featurewallet.R

private const val SELECTED_ACCOUNT_ITEM_KEY = "SELECTED_ACCOUNT_ITEM_KEY"

/**
 * Each colour resource is paired with its title string, so both change together when a colour is
 * added.
 */
val colorsAndTitles: List<Pair<Int, Int>> = listOf(
    R.color.colorAccount1 to R.string.account_color_1,
    R.color.colorAccount2 to R.string.account_color_2,
    R.color.colorAccount3 to R.string.account_color_3,
    R.color.colorAccount4 to R.string.account_color_4,
    R.color.colorAccount5 to R.string.account_color_5,
    R.color.colorAccount6 to R.string.account_color_6,
    R.color.colorAccount7 to R.string.account_color_7,
    R.color.colorAccount8 to R.string.account_color_8
)
