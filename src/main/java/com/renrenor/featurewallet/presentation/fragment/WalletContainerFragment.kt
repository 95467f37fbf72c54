package com.renrenor.featurewallet.presentation.fragment

import androidx.fragment.app.Fragment
import com.renrenor.coreuikit.fragments.ContainerFragment

/**
 * The Wallet tab: its stack starts with WalletFragment, and screens opened from it stack above.
 */
class WalletContainerFragment : ContainerFragment() {

    override fun getInitFragment(): Fragment = WalletFragment.newInstance()

    companion object {
        fun newInstance() = WalletContainerFragment()
    }
}
