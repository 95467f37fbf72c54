/*
 * Holds bar chart values keyed by label in insertion order, plus a has-data flag.
 */
package com.renrenor.featurewallet.presentation.viewmodels

import java.util.LinkedHashMap

data class BarChartState(
    val data: LinkedHashMap<String, Float> = linkedMapOf(),
    val hasData: Boolean = true,
)
