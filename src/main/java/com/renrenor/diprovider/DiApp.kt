package com.renrenor.diprovider

import org.solovyev.android.checkout.Billing

/**
 * Implemented by the application: fragments and activities take their DiProvider and the
 * app-wide Checkout Billing from here.
 */
interface DiApp {
    val diProvider: DiProvider
    val billing: Billing
}
