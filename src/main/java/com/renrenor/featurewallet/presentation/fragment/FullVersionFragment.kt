/*
 * Shows a screen for buying the full version: a loader is shown until the billing helper returns
 * prices, then the buy button displays the first item's price and the loader is hidden. Billing is
 * reached through the hosting activity only when it is a BillingActivity; otherwise prices never
 * load, the buy button does nothing and the loader stays visible.
 */
package com.renrenor.featurewallet.presentation.fragment

import android.graphics.Rect
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.WindowInsetsCompat

import com.google.android.material.button.MaterialButton
import com.renrenor.coreuikit.BillingWrapper
import com.renrenor.coreuikit.activity.BillingActivity
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.utils.ext.makeGone
import com.renrenor.coreuikit.utils.ext.makeVisible
import com.renrenor.coreuikit.utils.ext.toPx
import com.renrenor.coreuikit.utils.ext.updateMargins
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.di.WalletComponent

class FullVersionFragment : SimpleFragment() {
    override val layoutId: Int
        get() = R.layout.fragment_full_version

    companion object {
        fun newInstance() = FullVersionFragment()
    }

    override fun inject(diProvider: DiProvider) {
        WalletComponent
            .init(diProvider)
            .inject(this)
    }

    /**
     * Read again on each access rather than stored, so it is null while detached or under any
     * other activity type, which is why every use is a safe call.
     */
    private val billingHelper: BillingWrapper?
        get() = (activity as? BillingActivity)?.getBillingHelper()

    override fun onApplyWindowInsets(insets: WindowInsetsCompat, padding: Rect) {
        requireView().findViewById<AppCompatImageView>(R.id.fullVersionBackButton).updateMargins(top = insets.systemWindowInsetTop)
        // Adds a 20-unit gap, converted with toPx, to the bottom system inset so the buy button
        // keeps a fixed gap above the system bar.
        requireView().findViewById<MaterialButton>(R.id.fullVersionBuyButton).updateMargins(bottom = insets.systemWindowInsetBottom + 20.toPx)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        requireView().findViewById<FrameLayout>(R.id.fullVersionLoader).makeVisible()
        requireView().findViewById<AppCompatImageView>(R.id.fullVersionBackButton).setOnClickListener { requireActivity().onBackPressed() }
        requireView().findViewById<MaterialButton>(R.id.fullVersionBuyButton).setOnClickListener { billingHelper?.buyFullVersion() }

        // The loader is hidden only inside this callback, after the button text is set from
        // firstItemPrice.
        billingHelper?.getPrices { prices ->
            requireView().findViewById<MaterialButton>(R.id.fullVersionBuyButton)?.text = getString(R.string.full_version_button, prices.firstItemPrice)
            requireView().findViewById<FrameLayout>(R.id.fullVersionLoader)?.makeGone()
        }
    }

}
