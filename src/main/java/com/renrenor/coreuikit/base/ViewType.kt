package com.renrenor.coreuikit.base

import androidx.annotation.LayoutRes

/**
 * A list item; its layout's root view is a [Populatable] of the item and the layout id is the
 * item's view type in the adapters.
 */
abstract class ViewType(@LayoutRes val layoutId: Int)

/**
 * An item of a single-choice list: the adapter sets [onSelectAction] to select this item and
 * unselect the others.
 */
abstract class RadioViewType(@LayoutRes layoutId: Int) : ViewType(layoutId) {
    var isSelected: Boolean = false
    var onSelectAction: () -> Unit = {}
}

interface Populatable<T> {
    fun populate(model: T)
}

/** Marker of a feature's navigation helper. */
interface Router
