/*
 * Fills a consumption header row with its date text and a signed amount. Both TextViews are found
 * by id in the inflated layout on each populate call. The amount text is built from the shared
 * format extension.
 */
package com.renrenor.featurewallet.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.renrenor.coreuikit.base.Populatable
import com.renrenor.coreuikit.utils.ext.populate
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.data.format

class ConsumptionHeaderItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Populatable<ConsumptionHeaderItem> {

    override fun populate(model: ConsumptionHeaderItem) {
        findViewById<TextView>(R.id.consumptionHeaderItemDateView).populate(model.date)
        var amount = model.amount.format()
        // Only strictly positive amounts get a leading plus; zero and negative amounts are shown
        // as format() returns them. For example, 12.5 becomes "+" followed by format(12.5).
        amount = if (model.amount > 0) "+$amount" else amount
        findViewById<TextView>(R.id.consumptionHeaderItemAmountView).populate(amount)
    }
}
