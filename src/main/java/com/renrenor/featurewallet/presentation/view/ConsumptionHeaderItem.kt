/*
 * Row model for a date header in the consumption list, holding a display date and amount.
 */
package com.renrenor.featurewallet.presentation.view

import com.renrenor.coreuikit.base.ViewType
import com.renrenor.featurewallet.R

data class ConsumptionHeaderItem(
    val date: String,
    val amount: Double
) : ViewType(R.layout.view_consumption_header_item)
