/*
 * Renders one selectable color swatch as a card whose background is the model's color. A selected
 * swatch gets a thick translucent white stroke and a done icon, and an unselected one shows
 * neither. Click handling is rebound on every populate call, so a recycled view never keeps a
 * listener from an earlier model. The inner colorIconView must exist in the inflated layout before
 * populate runs.
 */
package com.renrenor.featurewallet.presentation.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.ColorUtils
import com.google.android.material.card.MaterialCardView
import com.renrenor.coreuikit.base.Populatable
import com.renrenor.coreuikit.utils.ext.color
import com.renrenor.coreuikit.utils.ext.drawable
import com.renrenor.coreuikit.utils.ext.toPx
import com.renrenor.featurewallet.R

/**
 * Alpha on the 0–255 scale, so the white stroke is about 20 percent opaque.
 */
private const val STROKE_ALPHA = 50

class ColorItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MaterialCardView(context, attrs, defStyle), Populatable<ColorItem> {

    override fun populate(model: ColorItem) {
        // The stroke is 8 dp converted to pixels when selected and 0 otherwise, which hides it.
        strokeWidth = if (model.isSelected) 8.toPx else 0
        findViewById<AppCompatImageView>(R.id.colorIconView).setImageDrawable(
            if (model.isSelected) {
                drawable(R.drawable.ic_done)
            } else {
                null
            }
        )
        setStrokeColor(
            ColorUtils.setAlphaComponent(color(R.color.white), STROKE_ALPHA)
        )
        setCardBackgroundColor(color(model.colorId))

        // A selected swatch has no listener, so tapping it again does nothing.
        if (model.isSelected) {
            setOnClickListener(null)
        } else {
            setOnClickListener {
                // onSelectAction always runs before onClickAction.
                model.onSelectAction.invoke()
                model.onClickAction.invoke()
            }
        }
    }
}
