/*
 * Shows a category picker with recent, default, custom and search grids, each fed by a view-model
 * stream. Every emission rebuilds its grid with a new adapter. Opening search shows a search
 * container over the lists, and the first back press closes that container instead of leaving the
 * screen. When the view model emits a chosen category, the fragment publishes it as a fragment
 * result and then triggers the activity's back press. setupViews attaches the search text watcher,
 * and clearViews detaches it.
 */
package com.renrenor.featurewallet.presentation.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.renrenor.coredata.database.Storage
import com.renrenor.coreuikit.AppStateViewModel
import com.renrenor.coreuikit.adapters.ViewTypesAdapter
import com.renrenor.coreuikit.fragments.SimpleFragment
import com.renrenor.coreuikit.utils.ext.doWithTransition
import com.renrenor.coreuikit.utils.ext.toPx
import com.renrenor.coreuikit.utils.ext.hideKeyboard
import com.renrenor.coreuikit.utils.ext.doOnClick
import com.renrenor.coreuikit.utils.ext.makeGone
import com.renrenor.coreuikit.utils.ext.makeVisible
import com.renrenor.coreuikit.utils.ext.showKeyboard
import com.renrenor.coreuikit.utils.ext.string
import com.renrenor.coreuikit.utils.ext.updateMargins
import com.renrenor.coreuikit.utils.textinput.EmptyTextWatcher
import com.renrenor.coreuikit.viewmodels.ViewModelFactory
import com.renrenor.coreuikit.viewmodels.livedata.subscribe
import com.renrenor.coreuikit.views.SimpleAppBarLayout
import com.renrenor.diprovider.DiProvider
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.di.WalletComponent
import com.renrenor.featurewallet.presentation.viewmodels.CategoriesViewModel
import javax.inject.Inject

class CategoriesFragment : SimpleFragment() {

    companion object {

        fun newInstance() = CategoriesFragment()

        /**
         * Listeners register under REQUEST_KEY and read the chosen category from the result bundle
         * under CATEGORY_KEY. The value is whatever sendCategoryResult emits.
         */
        const val REQUEST_KEY = "CategoriesFragment"
        const val CATEGORY_KEY = "CATEGORY_KEY"
    }

    @Inject
    lateinit var storage: Storage

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override val layoutId: Int = R.layout.fragment_categories

    /**
     * Scoped to this fragment and created lazily, so viewModelFactory is already injected by the
     * time of first access.
     */
    private val viewModel: CategoriesViewModel by lazy { ViewModelProvider(this, viewModelFactory)[CategoriesViewModel::class.java] }
    /**
     * Scoped to the activity, so other fragments in the same activity share this instance and its
     * full-version request.
     */
    private val appStateViewModel: AppStateViewModel by lazy { ViewModelProvider(requireActivity(), viewModelFactory)[AppStateViewModel::class.java] }

    /**
     * Forwards every text change to the view model, including the change to empty text when the
     * field is cleared.
     */
    private val searchListener = object : EmptyTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            viewModel.onSearchInputted(s.toString())
        }
    }

    override fun inject(diProvider: DiProvider) {
        WalletComponent.init(diProvider).inject(this)
    }

    /**
     * Lets the scrolled list and the search container scroll clear of the system bottom inset plus
     * a fixed 56dp. The add button floats 16dp above that inset. The search container also gets
     * the top inset as padding, so its content starts below the status area.
     */
    override fun onApplyWindowInsets(insets: WindowInsetsCompat, padding: Rect) {
        requireView().findViewById<NestedScrollView>(R.id.listView).updatePadding(
            bottom = insets.systemWindowInsetBottom + 56.toPx
        )
        requireView().findViewById<ExtendedFloatingActionButton>(R.id.categoriesAddButton).updateMargins(
            bottom = insets.systemWindowInsetBottom + 16.toPx
        )
        requireView().findViewById<LinearLayout>(R.id.categoriesSearchContainer).updatePadding(
            top = insets.systemWindowInsetTop,
            bottom = insets.systemWindowInsetBottom + 56.toPx
        )
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // Sets the soft input mode on the activity's window, so the setting stays in effect after
        // this fragment is gone. With this mode the window is not resized when the keyboard opens.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        requireView().findViewById<SimpleAppBarLayout>(R.id.header).also { header ->
            header.setTitle(header.string(R.string.categories_title))
            header.setNavigationAction(R.drawable.ic_back) { requireActivity().onBackPressed() }
            // The handler returns true for any menu item, so every click is consumed even though
            // only action_search does anything.
            header.inflateMenu(R.menu.menu_search) {
                when (it.itemId) {
                    R.id.action_search -> onSearchClicked()
                }
                true
            }
        }

        requireView().findViewById<MaterialToolbar>(R.id.searchToolbar).setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<ExtendedFloatingActionButton>(R.id.categoriesAddButton).doOnClick {
            // Only the full version opens the create screen. Otherwise the click is reported to
            // the activity-scoped view model and nothing is shown here.
            if (storage.isFullVersion) {
                getContainer {
                    show(CreateCategoryFragment.newInstance())
                }
            } else {
                appStateViewModel.onFullVersionOpenClicked()
            }
        }

        // The start icon and the search toolbar's navigation both route through onBackPressed.
        // While search is open, that closes search rather than the screen.
        requireView().findViewById<TextInputLayout>(R.id.categoriesSearchInputLayout).setStartIconOnClickListener {
            requireActivity().onBackPressed()
        }

        requireView().findViewById<TextInputEditText>(R.id.categoriesSearchInput).addTextChangedListener(searchListener)

        // All four grids use five columns, so items wrap into rows of five.
        requireView().findViewById<RecyclerView>(R.id.categoriesSearchListView).also {
            it.layoutManager = GridLayoutManager(context, 5)
        }
        requireView().findViewById<RecyclerView>(R.id.categoriesRecentListView).also {
            it.layoutManager = GridLayoutManager(context, 5)
        }
        requireView().findViewById<RecyclerView>(R.id.categoriesAllListView).also {
            it.layoutManager = GridLayoutManager(context, 5)
        }
        requireView().findViewById<RecyclerView>(R.id.categoriesCustomListView).also {
            it.layoutManager = GridLayoutManager(context, 5)
        }
    }

    /**
     * Removes the watcher added in setupViews, so edits made after the view is torn down no longer
     * reach the view model.
     */
    override fun clearViews() {
        requireView().findViewById<TextInputEditText>(R.id.categoriesSearchInput).removeTextChangedListener(searchListener)
    }

    override fun subscribe() {
        // When the recent list is empty, its header, divider and grid are hidden together. When it
        // is non-empty, all three are shown with a fresh adapter.
        viewModel.recentCategoryList.subscribe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.categoriesRecentHeaderView).isVisible = it.isNotEmpty()
            requireView().findViewById<View>(R.id.categoriesRecentDivider).isVisible = it.isNotEmpty()
            requireView().findViewById<RecyclerView>(R.id.categoriesRecentListView).also { listView ->
                listView.isVisible = it.isNotEmpty()
                listView.adapter = ViewTypesAdapter(it)
            }
        }
        // The default grid always stays visible, even when its list is empty; only its adapter is
        // replaced.
        viewModel.defaultCategoryList.subscribe(viewLifecycleOwner) {
            requireView().findViewById<RecyclerView>(R.id.categoriesAllListView).also { listView ->
                listView.adapter = ViewTypesAdapter(it)
            }
        }
        // Follows the same rule as the recent section: an empty custom list hides its header,
        // divider and grid together.
        viewModel.customCategoryList.subscribe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.categoriesCustomHeaderView).isVisible = it.isNotEmpty()
            requireView().findViewById<View>(R.id.categoriesCustomDivider).isVisible = it.isNotEmpty()
            requireView().findViewById<RecyclerView>(R.id.categoriesCustomListView).also { listView ->
                listView.isVisible = it.isNotEmpty()
                listView.adapter = ViewTypesAdapter(it)
            }
        }
        // The search grid's visibility is controlled only by its container, which onSearchClicked
        // and onBackPressed toggle.
        viewModel.searchedCategoryList.subscribe(viewLifecycleOwner) {
            requireView().findViewById<RecyclerView>(R.id.categoriesSearchListView).also { listView ->
                listView.adapter = ViewTypesAdapter(it)
            }
        }
        viewModel.sendCategoryResult.subscribe(viewLifecycleOwner) {
            // The result is set before the back press, so the listener already has it when this
            // screen is left.
            setFragmentResult(REQUEST_KEY, bundleOf(CATEGORY_KEY to it))
            // An open search would take the back press for itself and keep this screen.
            requireView().findViewById<LinearLayout>(R.id.categoriesSearchContainer).makeGone()
            requireActivity().onBackPressed()
        }
    }

    /**
     * Returns true and stays on this screen when the search container is visible. Otherwise the
     * decision is left to SimpleFragment.
     */
    override fun onBackPressed(): Boolean {
        return if (requireView().findViewById<LinearLayout>(R.id.categoriesSearchContainer).isVisible) {
            // Restores the add button, hides the search container and hides the keyboard from the
            // search field in one doWithTransition block. This reverses every change
            // onSearchClicked makes.
            requireView().findViewById<CoordinatorLayout>(R.id.rootView).doWithTransition {
                requireView().findViewById<ExtendedFloatingActionButton>(R.id.categoriesAddButton).makeVisible()
                requireView().findViewById<LinearLayout>(R.id.categoriesSearchContainer).makeGone()
                requireView().findViewById<TextInputEditText>(R.id.categoriesSearchInput).hideKeyboard()
            }
            true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Hides the add button while search is open and moves focus to the input with the keyboard
     * shown. onBackPressed undoes each of these changes.
     */
    private fun onSearchClicked() {
        requireView().findViewById<CoordinatorLayout>(R.id.rootView).doWithTransition {
            requireView().findViewById<ExtendedFloatingActionButton>(R.id.categoriesAddButton).makeGone()
            requireView().findViewById<LinearLayout>(R.id.categoriesSearchContainer).makeVisible()
            requireView().findViewById<TextInputEditText>(R.id.categoriesSearchInput).showKeyboard()
        }
    }
}
