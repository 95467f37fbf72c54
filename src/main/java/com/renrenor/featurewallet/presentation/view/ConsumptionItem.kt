/*
 * Row model for one consumption entry, carrying amount, currency, category display data and
 * optional tap and delete callbacks.
 */
package com.renrenor.featurewallet.presentation.view

import androidx.annotation.DrawableRes
import com.renrenor.coreuikit.base.ViewType
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.data.model.type.CurrencyType

/**
 * Both callbacks default to null, and the view then binds listeners that do nothing.
 */
data class ConsumptionItem(
    val id: Long,
    val comment: String,
    val amount: Double,
    val currency: CurrencyType,

    val categoryName: String,
    @DrawableRes
    val categoryIconId: Int,
    val categoryColor: Int,

    val clickAction: (() -> Unit)? = null,
    val deleteClickAction: (() -> Unit)? = null
) : ViewType(R.layout.view_consumption_item)
