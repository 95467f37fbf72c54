/*
 * Paints a card showing an IconItem's icon, with its tint and background chosen by the model's
 * isSelected flag. Every branch of populate sets both colors and the click listener, so a reused
 * view keeps nothing from its previous model.
 */
package com.renrenor.featurewallet.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import com.renrenor.coreuikit.base.Populatable
import com.renrenor.coreuikit.utils.ext.color
import com.renrenor.featurewallet.R

class IconItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr), Populatable<IconItem> {

    override fun populate(model: IconItem) {
        findViewById<ImageView>(R.id.iconView).setImageResource(model.iconId)

        val backgroundColor =
            if (model.isSelected) R.color.disabled
            else R.color.colorDivider2

        val iconColor =
            if (model.isSelected) R.color.colorIconPrimary
            else R.color.colorIconSecondary

        findViewById<ImageView>(R.id.iconView).imageTintList = ColorStateList.valueOf(color(iconColor))

        setCardBackgroundColor(color(backgroundColor))

        // A selected card gets no listener. On an unselected card, each tap runs the select action
        // before the click action.
        if (model.isSelected) setOnClickListener(null)
        else setOnClickListener {
            model.onSelectAction()
            model.onClickAction()
        }
    }
}
