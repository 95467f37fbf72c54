/*
 * Holds pie chart data, balance text and a hasData flag.
 */
package com.renrenor.featurewallet.presentation.viewmodels

import lecho.lib.hellocharts.model.PieChartData

data class PieChartState(
    val data: PieChartData = PieChartData(listOf()),
    val balance: String = "",
    val hasData: Boolean = true
)
