package com.renrenor.core.mediator

import androidx.fragment.app.Fragment

/**
 * Gives the wallet feature's entry screen (its container fragment) to the modules that show it.
 */
interface HelloMediator {
    val helloContainer: Fragment
}
