/*
 * Holds one labelled bar: the display strings, a progress weight and a color int, bound through
 * view_line_chart_item.
 */
package com.renrenor.featurewallet.presentation.view

import com.renrenor.coreuikit.base.ViewType
import com.renrenor.featurewallet.R

data class LineChartItem(
    val amount: String,
    val progress: Int,
    val name: String,
    val color: Int
) : ViewType(
    layoutId = R.layout.view_line_chart_item
)
