/*
 * Uses the same hook order as SimpleFragment: inject on attach, inflate layoutId, then setupViews
 * and subscribe, and clearViews before the view goes. onStart sets the sheet's size again each
 * time the dialog starts.
 */
package com.renrenor.coreuikit.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renrenor.diprovider.DiApp
import com.renrenor.diprovider.DiProvider

/**
 * Base bottom sheet with the life of [SimpleFragment]. It opens fully expanded: as tall as its
 * content when [needWrapContent], else the whole height.
 */
abstract class SimpleBottomSheetDialogFragment : BottomSheetDialogFragment() {

    abstract val layoutId: Int

    open val needWrapContent: Boolean = false

    abstract fun inject(diProvider: DiProvider)

    open fun setupViews(savedInstanceState: Bundle?) {}

    open fun subscribe() {}

    open fun clearViews() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection comes before onCreateView, so injected fields are ready by setupViews.
        inject((requireActivity().application as DiApp).diProvider)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(savedInstanceState)
        subscribe()
    }

    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // With the collapsed state skipped, dragging the sheet down hides it instead of
            // stopping half-way.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Setting the content view's parent to MATCH_PARENT is what makes the sheet fill the
        // height; otherwise the parent keeps its own layout height.
        if (!needWrapContent) {
            (view?.parent as? View)?.apply { layoutParams = layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT } }
        }
    }

    override fun onDestroyView() {
        // Runs while the view still exists, so overrides can still reach its children.
        clearViews()
        super.onDestroyView()
    }
}
