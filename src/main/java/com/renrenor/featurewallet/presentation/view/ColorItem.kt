/*
 * Selectable color swatch model for view_color_item; colorId is a color resource, not a resolved
 * ARGB value.
 */
package com.renrenor.featurewallet.presentation.view

import androidx.annotation.ColorRes

import com.renrenor.coreuikit.base.RadioViewType
import com.renrenor.featurewallet.R

data class ColorItem(
    @ColorRes val colorId: Int,
    val onClickAction: () -> Unit,
) : RadioViewType(R.layout.view_color_item)
