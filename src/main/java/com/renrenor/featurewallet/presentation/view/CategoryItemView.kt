/*
 * Row that shows a category's icon and name and acts as one option in a single-choice group.
 * populate tints the icon with the item color and shades the icon card by selection state. Only
 * unselected rows get a click listener.
 */
package com.renrenor.featurewallet.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.card.MaterialCardView
import com.renrenor.coreuikit.base.Populatable
import com.renrenor.coreuikit.utils.ext.color
import com.renrenor.coreuikit.utils.ext.populate
import com.renrenor.featurewallet.R

class CategoryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), Populatable<CategoryItem> {

    override fun populate(model: CategoryItem) {
        findViewById<TextView>(R.id.categoryItemNameView).populate(model.name)
        findViewById<ImageView>(R.id.categoryItemIconView).setImageResource(model.iconId)
        // A single-color list, so the icon keeps the same tint in every view state.
        findViewById<ImageView>(R.id.categoryItemIconView).imageTintList = ColorStateList.valueOf(model.color)
        findViewById<MaterialCardView>(R.id.categoryItemIconCard).setCardBackgroundColor(
            color(if (model.isSelected) R.color.disabled else R.color.colorDivider2)
        )

        // A selected row drops its listener, so tapping it again triggers neither callback.
        if (model.isSelected) {
            setOnClickListener(null)
        } else {
            setOnClickListener {
                // The selection callback runs first, then the item's own click action.
                model.onSelectAction()
                model.onClickAction()
            }
        }
    }
}
