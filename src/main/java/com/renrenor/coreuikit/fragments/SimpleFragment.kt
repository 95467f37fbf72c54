package com.renrenor.coreuikit.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.renrenor.diprovider.DiApp
import com.renrenor.diprovider.DiProvider

/**
 * Base screen: injected from the application's DiProvider when attached, inflates [layoutId], then
 * runs setupViews and subscribe for each new view and clearViews before the view goes.
 */
abstract class SimpleFragment : Fragment() {

    abstract val layoutId: Int

    /** A dialog shown by the screen; it is dismissed with the view. */
    var messageDialog: Dialog? = null

    abstract fun inject(diProvider: DiProvider)

    open fun setupViews(savedInstanceState: Bundle?) {}

    open fun subscribe() {}

    open fun clearViews() {}

    /** Gets the window insets and the root view's own padding, as inflated. */
    open fun onApplyWindowInsets(insets: WindowInsetsCompat, padding: Rect) {}

    open fun getSharedViews(): List<View> = emptyList()

    /** True when the screen handled the back press itself. */
    open fun onBackPressed(): Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inject((requireActivity().application as DiApp).diProvider)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val padding = Rect(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            onApplyWindowInsets(insets, padding)
            insets
        }
        setupViews(savedInstanceState)
        subscribe()
        ViewCompat.requestApplyInsets(view)
    }

    override fun onDestroyView() {
        clearViews()
        messageDialog?.dismiss()
        messageDialog = null
        super.onDestroyView()
    }

    /** Runs [action] on the nearest enclosing [ContainerFragment], if there is one. */
    fun getContainer(action: ContainerFragment.() -> Unit) {
        generateSequence(parentFragment) { it.parentFragment }
            .filterIsInstance<ContainerFragment>()
            .firstOrNull()
            ?.action()
    }
}
