/*
 * Immutable line chart state: its items plus a separate hasData flag.
 */
package com.renrenor.featurewallet.presentation.viewmodels

import com.renrenor.featurewallet.presentation.view.LineChartItem

data class LineChartState(
    val data: List<LineChartItem> = listOf(),
    val hasData: Boolean = true
)
