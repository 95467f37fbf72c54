/*
 * Model for the add-account tile, carrying only an optional click action.
 */
package com.renrenor.featurewallet.presentation.view

import com.renrenor.coreuikit.base.ViewType
import com.renrenor.featurewallet.R

data class AddAccountItem(
    val clickAction: (() -> Unit)? = null,
) : ViewType(R.layout.view_add_account_item)
