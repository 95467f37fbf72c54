package com.renrenor.featurewallet.presentation.fragment

// Shortens bar chart labels: thousands get a "k" suffix, millions a "kk" suffix.
internal object ChartLabelFormatter : Function1<Float, String> {

    /**
     * toInt drops the fraction and division floors, so 1_999 gives "1k" and 2_500_000 gives "2kk".
     * Negatives and values from 1e9 up print unshortened.
     */
    override fun invoke(label: Float): String {
        return when (val int = label.toInt()) {
            in 0..999 -> int.toString()
            in 1_000..999_999 -> "%dk".format(int / 1_000)
            in 1_000_000..999_999_999 -> "%dkk".format(int / 1_000_000)
            else -> int.toString()
        }
    }
}
