/*
 * Immutable row model for one account, bound to the view_account_item layout through ViewType;
 * balance arrives as ready-made text and color as a resolved ARGB int.
 */
package com.renrenor.featurewallet.presentation.view

import androidx.annotation.ColorInt

import com.renrenor.coreuikit.base.ViewType
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.data.model.type.CurrencyType

data class AccountItem(
    val id: Long,
    val name: String,
    val balance: String,
    val currency: CurrencyType,
    @ColorInt val color: Int,
    val clickAction: (() -> Unit)? = null,
) : ViewType(R.layout.view_account_item)
