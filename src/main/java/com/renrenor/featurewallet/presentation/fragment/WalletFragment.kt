/*
 * Shows the user's accounts as a paged carousel under a collapsing app bar, with the consumption
 * list for the selected account below. Swiping to a page reports its index to the view model. The
 * view model sends data and one-off events back through observed streams: account and consumption
 * lists, the current account header, dialogs and navigation. When the app bar is collapsed, a
 * compact current-account header is shown. The adapters and decoration are fields, so the same
 * instances are attached again whenever the view is rebuilt. Listeners added in `setupViews` are
 * removed in `clearViews`.
 */
package com.renrenor.featurewallet.presentation.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renrenor.coreuikit.AppStateViewModel
import com.renrenor.coreuikit.adapters.ViewTypesAdapter
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.utils.ext.drawable
import com.renrenor.coreuikit.utils.ext.doOnClick
import com.renrenor.coreuikit.utils.ext.makeGone
import com.renrenor.coreuikit.utils.ext.makeVisible
import com.renrenor.coreuikit.utils.ext.string
import com.renrenor.coreuikit.utils.ext.toPx
import com.renrenor.coreuikit.utils.ext.updateMargins
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.coreuikit.viewmodels.livedata.subscribe
import com.renrenor.coreuikit.views.SimpleAppBarLayout
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.data.model.ConsumptionModel
import com.renrenor.featurewallet.di.WalletComponent
import com.renrenor.featurewallet.presentation.adapter.HorizontalMarginItemDecoration
import com.renrenor.featurewallet.presentation.viewmodels.WalletViewModel
import kotlinx.android.synthetic.main.fragment_wallet.*
import javax.inject.Inject
import kotlin.math.abs

/**
 * In dp; converted with `toPx` where used, for both the item decoration and the page transformer.
 */
private const val ACCOUNT_HORIZONTAL_MARGIN_DP: Int = 82
/**
 * Extra dp that, together with the margin, sets how far each neighbouring page is shifted toward
 * the current one.
 */
private const val NEXT_ACCOUNT_VISIBLE_PART_DP: Int = 92

class WalletFragment : SimpleFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override val layoutId: Int = R.layout.fragment_wallet

    private val viewModel: WalletViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[WalletViewModel::class.java]
    }

    private val appStateViewModel: AppStateViewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory)[AppStateViewModel::class.java]
    }

    /**
     * Created once per fragment instance, so they outlive the view; `setupViews` attaches them to
     * the new views.
     */
    private val accountsAdapter = ViewTypesAdapter()
    private val consumptionsAdapter = ViewTypesAdapter()
    private val accountsDecoration = HorizontalMarginItemDecoration(ACCOUNT_HORIZONTAL_MARGIN_DP)

    /**
     * The position is the page index in the list last passed to `accountsAdapter`.
     */
    private val accountsPageListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.onAccountSelected(position)
        }
    }

    private val appBarLayoutListener = object : AppBarStateChangeListener() {
        override fun onStateChanged(appBarLayout: AppBarLayout?, state: State?) {
            // the last page keeps the current account header as it is
            val currentPosition = accountsListView.currentItem + 1
            if (currentPosition == accountsListView.adapter?.itemCount) return
            // Compact header is visible only in the COLLAPSED state; every other state hides it.
            if (state == State.COLLAPSED) {
                currentAccountLayout.makeVisible()
            } else {
                currentAccountLayout.makeGone()
            }
        }
    }

    private fun enableScroll(collapsingToolbar: CollapsingToolbarLayout) {
        val layoutParams = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        // SCROLL with EXIT_UNTIL_COLLAPSED lets the toolbar scroll away until it reaches its
        // collapsed height.
        layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        // The params are assigned back so the view picks up the changed flags.
        collapsingToolbar.layoutParams = layoutParams
    }

    private fun disableScroll(collapsingToolbar: CollapsingToolbarLayout) {
        val layoutParams = collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
        // No scroll flags, so the collapsing toolbar stays fixed.
        layoutParams.scrollFlags = 0
        collapsingToolbar.layoutParams = layoutParams
    }

    override fun inject(diProvider: DiProvider) {
        WalletComponent.init(diProvider).inject(this)
    }

    /**
     * Each system-bar inset is added to a fixed dp offset, so the header, carousel and list clear
     * the status and navigation bars on any device.
     */
    override fun onApplyWindowInsets(insets: WindowInsetsCompat, padding: Rect) {
        currentAccountLayout.updatePadding(top = insets.systemWindowInsetTop + 20.toPx)
        accountsListView.updateMargins(top = insets.systemWindowInsetTop + 56.toPx)
        listView.updatePadding(bottom = insets.systemWindowInsetBottom + 56.toPx)
    }

    override fun getSharedViews(): List<SimpleAppBarLayout> = listOf(appBarLayout)

    override fun setupViews(savedInstanceState: Bundle?) {
        toolbar.title = string(R.string.wallet_title)
        appBarLayout.addOnOffsetChangedListener(appBarLayoutListener)
        walletAddConsumptionButton.doOnClick { viewModel.onAddConsumptionClicked() }

        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = consumptionsAdapter

        addPageTransformer()
        accountsListView.registerOnPageChangeCallback(accountsPageListener)
        accountsListView.addItemDecoration(accountsDecoration)
        // ViewPager2 keeps up to 100 pages on each side laid out, so the neighbours pulled in by
        // the transformer are already built when they peek in.
        accountsListView.offscreenPageLimit = 100
        accountsListView.adapter = accountsAdapter
    }

    private fun addPageTransformer() {
        // offsetPx is the margin plus the visible part, both in pixels.
        val pageMarginPx = ACCOUNT_HORIZONTAL_MARGIN_DP.toPx
        val offsetPx = pageMarginPx + NEXT_ACCOUNT_VISIBLE_PART_DP.toPx
        // neighbouring pages are pulled in and shrunk so they peek from the sides
        accountsListView.setPageTransformer { page, position ->
            page.translationX = -offsetPx * position
            // Example: the current page (position 0) has scale 1 and no shift. The next page
            // (position 1) is moved left by offsetPx and scaled to 0.75. The previous page
            // (position -1) is moved right by the same amount.
            page.scaleX = 1 - (0.25f * abs(position))
            page.scaleY = 1 - (0.25f * abs(position))
        }
    }

    override fun clearViews() {
        // Undoes what `setupViews` registered, so a rebuilt view does not stack a second
        // decoration or listener.
        accountsListView.removeItemDecoration(accountsDecoration)
        appBarLayout.removeOnOffsetChangedListener(appBarLayoutListener)
        accountsListView.unregisterOnPageChangeCallback(accountsPageListener)
    }

    override fun subscribe() {
        viewModel.accountList.subscribe(viewLifecycleOwner) {
            // The transformer is cleared while the pages change and set again in a posted call,
            // after the update has been laid out. Setting a transformer makes ViewPager2 reapply
            // it to the new pages.
            accountsListView.setPageTransformer(null)
            accountsAdapter.update(it)
            // The add button appears only with more than one account. Exactly one account also
            // hides the compact header. With zero accounts, the button is hidden and the header is
            // left as it is.
            walletAddConsumptionButton.visibility = if (it.size > 1) View.VISIBLE else View.GONE
            if (it.size == 1) currentAccountLayout.makeGone()
            accountsListView.post { addPageTransformer() }
        }

        viewModel.consumptionList.subscribe(viewLifecycleOwner) {
            consumptionsAdapter.update(it)
            // An empty list hides the list and shows the empty state instead.
            listView.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            emptyStateView.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }

        viewModel.currentAccount.subscribe(viewLifecycleOwner) {
            // Formatted as balance, a space, then currency.
            currentAccountBalanceView.text = String.format("%s %s", it.balance, it.currency)
            currentAccountNameView.text = it.name
        }

        viewModel.openNewAccountScreen.subscribe(viewLifecycleOwner) {
            NewAccountFragment.newInstance(it.data).show(childFragmentManager, null)
        }

        viewModel.openNewConsumptionScreen.subscribe(viewLifecycleOwner) { pair ->
            getContainer {
                // Opened through the enclosing container with both values of the pair.
                show(NewConsumptionContainerFragment.newInstance(pair.first, pair.second))
            }
        }

        viewModel.openFullVersionPurchaseScreen.subscribe(viewLifecycleOwner) {
            // The purchase flow is handed to the activity-scoped app-state view model.
            appStateViewModel.onFullVersionOpenClicked()
        }

        // The emitted consumption is passed straight to the dialog builder below.
        viewModel.showDeleteConsumptionConfirmDialog.subscribe(viewLifecycleOwner, ::showDeleteConsumptionConfirmDialog)

        viewModel.error.subscribe(viewLifecycleOwner) {
            // Every error shows the same generic toast; the emitted value is not used.
            Toast.makeText(requireContext(), R.string.unknown_error_message, Toast.LENGTH_LONG).show()
        }
    }

    private fun showDeleteConsumptionConfirmDialog(consumption: ConsumptionModel) {
        // Stored in `messageDialog` rather than only shown.
        messageDialog = MaterialAlertDialogBuilder(requireContext())
            .setBackground(drawable(R.drawable.bg_alert_dialog))
            .setTitle(R.string.wallet_delete_consumption_dialog_title)
            .setMessage(R.string.wallet_delete_consumption_dialog_message)
            .setPositiveButton(R.string.wallet_delete_consumption_dialog_positive) { dialog, _ ->
                dialog.dismiss()
                // Deletion is requested only from the positive button; the negative button just
                // dismisses.
                viewModel.onDeleteConsumptionConfirmed(consumption)
            }
            .setNegativeButton(R.string.wallet_delete_consumption_dialog_negative) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
        messageDialog?.show()
    }

    companion object {

        /**
         * Plain constructor; no arguments are passed.
         */
        fun newInstance() = WalletFragment()

    }
}
