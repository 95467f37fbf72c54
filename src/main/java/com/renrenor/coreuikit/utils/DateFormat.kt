package com.renrenor.coreuikit.utils

/** Date patterns for parseTo. */
object DateFormat {
    const val yyyy = "yyyy"
    const val dd_MMMM_yyyy = "dd MMMM yyyy"
    const val MM__yyyy = "MM.yyyy"
    const val MM = "MM"
    const val d_MMMM = "d MMMM"
    const val HH_mm = "HH:mm"
}
