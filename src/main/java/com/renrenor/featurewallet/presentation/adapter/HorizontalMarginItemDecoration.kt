package com.renrenor.featurewallet.presentation.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renrenor.coreuikit.utils.ext.toPx

/**
 * Insets every page by marginDp on both sides, so neighbouring pages can peek into the gap.
 */
class HorizontalMarginItemDecoration(marginDp: Int) : RecyclerView.ItemDecoration() {

    private val marginPx = marginDp.toPx

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = marginPx
        outRect.right = marginPx
    }
}
