/*
 * Radio-style list item for an icon choice that holds a drawable resource and a click callback.
 */
package com.renrenor.featurewallet.presentation.view

import androidx.annotation.DrawableRes
import com.renrenor.coreuikit.base.RadioViewType
import com.renrenor.featurewallet.R

data class IconItem(
    @DrawableRes val iconId: Int,
    val onClickAction: () -> Unit
) : RadioViewType(R.layout.view_icon_item)
