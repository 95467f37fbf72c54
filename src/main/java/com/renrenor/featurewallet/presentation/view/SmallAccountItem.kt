package com.renrenor.featurewallet.presentation.view

import com.renrenor.coreuikit.base.RadioViewType
import com.renrenor.featurewallet.R

/**
 * Model for a named account card, with an action the view runs when an unselected card is tapped.
 */
data class SmallAccountItem(
    val name: String,
    val onClickAction: () -> Unit
) : RadioViewType(
    layoutId = R.layout.view_small_account_item
)
