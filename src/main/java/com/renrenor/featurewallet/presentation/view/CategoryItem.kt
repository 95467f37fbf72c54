/*
 * Selectable category model for view_category_item; its selection state and select callback come
 * from RadioViewType and are read by CategoryItemView.
 */
package com.renrenor.featurewallet.presentation.view

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.renrenor.coreuikit.base.RadioViewType
import com.renrenor.featurewallet.R

data class CategoryItem(
    val name: String,
    @DrawableRes val iconId: Int,
    @ColorInt val color: Int,
    val onClickAction: () -> Unit,
) : RadioViewType(R.layout.view_category_item)
