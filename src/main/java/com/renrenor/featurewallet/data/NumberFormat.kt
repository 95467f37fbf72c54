package com.renrenor.featurewallet.data

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Two decimals, groups of three split by spaces: 1234.5 gives "1 234.50". tryToDouble reads it
 * back.
 */
fun Double.format(): String =
    DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US).apply { groupingSeparator = ' ' })
        .apply { roundingMode = RoundingMode.HALF_UP }
        .format(this)

/**
 * Ignores spaces and takes a comma as the decimal point; null when the text is no number.
 */
fun String.tryToDouble(): Double? = filterNot { it.isWhitespace() }.replace(',', '.').toDoubleOrNull()
