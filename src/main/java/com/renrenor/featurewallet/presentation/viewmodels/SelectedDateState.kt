/*
 * Holds a date value, its position and a calendar flag.
 */
package com.renrenor.featurewallet.presentation.viewmodels

data class SelectedDateState(
    val needCalendar:Boolean,
    val value:String,
    val position:Int
)
