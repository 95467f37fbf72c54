/*
 * Binds a LineChartItem to a row holding a name, an amount and a colored bar whose width comes
 * from its layout weight.
 */
package com.renrenor.featurewallet.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renrenor.coreuikit.base.Populatable
import com.renrenor.coreuikit.utils.ext.populate
import com.renrenor.featurewallet.R

class LineChartItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Populatable<LineChartItem> {

    override fun populate(model: LineChartItem) {
        findViewById<TextView>(R.id.lineChartItemNameView).populate(model.name)
        findViewById<TextView>(R.id.lineChartItemAmountView).populate(model.amount)
        val lineChartItemProgressView = findViewById<View>(R.id.lineChartItemProgressView)
        // The cast only succeeds if the bar's layout params are LinearLayout params. Progress
        // becomes the weight, so 0 gives 0f, and the bar's share of the row depends on its
        // siblings' weights.
        lineChartItemProgressView.layoutParams = (lineChartItemProgressView.layoutParams as LayoutParams)
            .apply { weight = model.progress.toFloat() }

        // model.color is applied directly as a color int, not resolved through color() like the
        // resource ids in the other views.
        findViewById<TextView>(R.id.lineChartItemNameView).setTextColor(model.color)
        findViewById<View>(R.id.lineChartItemProgressView).setBackgroundColor(model.color)
    }
}
