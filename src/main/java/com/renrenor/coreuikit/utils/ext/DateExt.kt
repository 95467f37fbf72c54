package com.renrenor.coreuikit.utils.ext

import com.renrenor.coreuikit.utils.CalendarWrapper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.parseTo(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)

fun Long.parseTo(pattern: String): String = Date(this).parseTo(pattern)

fun CalendarWrapper.parseTo(pattern: String): String = calendar.time.parseTo(pattern)

fun TODAY(): Date = Date()

/** Sets the time of day to its start (00:00:00.000) and returns this calendar. */
fun Calendar.resetToDay(): Calendar = apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}
