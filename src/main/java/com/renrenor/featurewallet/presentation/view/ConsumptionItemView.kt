/*
 * Binds one swipeable consumption row: category icon tinted with the category color, name,
 * comment, and a signed amount in a sign-dependent color. Clicking the main area and the delete
 * button both go to optional callbacks on the model. Each view is looked up by id on every
 * populate call, so the layout must contain all these ids.
 */
package com.renrenor.featurewallet.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renrenor.coreuikit.base.Populatable
import com.renrenor.coreuikit.utils.ext.color
import com.renrenor.coreuikit.utils.ext.populate
import com.renrenor.coreuikit.views.JSwipeLayout
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.data.format

class ConsumptionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : JSwipeLayout(context, attrs, defStyle), Populatable<ConsumptionItem> {

    override fun populate(model: ConsumptionItem) {
        // The category icon is tinted with the model's color value, which is used directly as a
        // color and not as a resource id.
        findViewById<ImageView>(R.id.consumptionItemСategoryIconView).setImageResource(model.categoryIconId)
        findViewById<ImageView>(R.id.consumptionItemСategoryIconView).imageTintList = ColorStateList.valueOf(model.categoryColor)
        findViewById<TextView>(R.id.consumptionItemNameView).populate(model.categoryName)
        findViewById<TextView>(R.id.consumptionItemCategoryNameView).populate(model.comment)

        // Builds the amount text as the sign, the formatted number, then the currency symbol; 5.0
        // in a currency with symbol S becomes "+" plus format(5.0) plus "S".
        var amount = model.amount.format()
        amount = if (model.amount > 0) "+$amount" else amount
        amount += model.currency.symbol
        findViewById<TextView>(R.id.consumptionItemAmountView).populate(amount)

        // Positive amounts use the success color, negative ones the error color, and exactly zero
        // the disabled color.
        val color = when {
            model.amount > 0 -> R.color.success
            model.amount < 0 -> R.color.error
            else -> R.color.disabled
        }
        findViewById<TextView>(R.id.consumptionItemAmountView).setTextColor(color(color))

        // The listener is always set, even when clickAction is null, and then a tap does nothing.
        findViewById<LinearLayout>(R.id.consumptionView).setOnClickListener { model.clickAction?.invoke() }
        findViewById<FrameLayout>(R.id.consumptionDeleteButton).setOnClickListener {
            // reset() runs before deleteClickAction, so the layout is reset before the callback
            // acts on the item.
            reset()
            model.deleteClickAction?.invoke()
        }
    }
}
