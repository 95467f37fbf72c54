package com.renrenor.featurewallet.presentation.view

import com.renrenor.coreuikit.base.RadioViewType
import com.renrenor.featurewallet.R

/**
 * Model for the add-account card, which carries only the action to run on tap.
 */
data class SmallAddAccountItem(
    val onClickAction: () -> Unit
) : RadioViewType(
    layoutId = R.layout.view_small_add_account_item
)
