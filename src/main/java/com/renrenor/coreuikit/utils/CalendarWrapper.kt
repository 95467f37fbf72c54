package com.renrenor.coreuikit.utils

import java.text.DateFormatSymbols
import java.util.Calendar

class CalendarWrapper(val calendar: Calendar) {

    /** The twelve short month names of the default locale, January first. */
    val monthsShortNames: List<String>
        get() = DateFormatSymbols.getInstance().shortMonths.take(12)

    companion object {
        fun get(): CalendarWrapper = CalendarWrapper(Calendar.getInstance())

        fun get(calendar: Calendar): CalendarWrapper = CalendarWrapper(calendar)

        operator fun get(millis: Long): CalendarWrapper =
            CalendarWrapper(Calendar.getInstance().apply { timeInMillis = millis })
    }
}
