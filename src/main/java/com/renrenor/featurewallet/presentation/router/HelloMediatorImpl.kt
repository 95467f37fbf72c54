/*
 * Implements HelloMediator so other modules can get this feature's screen; the getter calls
 * WalletContainerFragment.newInstance() on every read rather than caching a fragment.
 */
package com.renrenor.featurewallet.presentation.router

import com.renrenor.core.mediator.HelloMediator
import com.renrenor.featurewallet.presentation.fragment.WalletContainerFragment

import javax.inject.Inject

class HelloMediatorImpl @Inject constructor() : HelloMediator {

    override val helloContainer get() = WalletContainerFragment.newInstance()
}
