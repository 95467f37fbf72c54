/*
 * Binds a SmallAccountItem to a card and colors it by the model's isSelected flag: white text on
 * accent when selected, secondary text on divider otherwise. Both colors are resolved from
 * resource ids through color().
 */
package com.renrenor.featurewallet.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.renrenor.coreuikit.base.Populatable
import com.renrenor.coreuikit.utils.ext.color
import com.renrenor.coreuikit.utils.ext.populate
import com.renrenor.featurewallet.R

class SmallAccountItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr), Populatable<SmallAccountItem> {

    override fun populate(model: SmallAccountItem) {
        findViewById<TextView>(R.id.smallAccountItemNameView).populate(model.name)

        val textColor =
            if (model.isSelected) R.color.white
            else R.color.colorTextSecondary

        findViewById<TextView>(R.id.smallAccountItemNameView).setTextColor(color(textColor))

        val backgroundColor =
            if (model.isSelected) R.color.colorAccent
            else R.color.colorDivider2

        setCardBackgroundColor(color(backgroundColor))

        // Passing null clears a listener left from an earlier bind. Unselected cards call
        // onSelectAction first, then onClickAction.
        if (model.isSelected) setOnClickListener(null)
        else setOnClickListener {
            model.onSelectAction()
            model.onClickAction()
        }
    }
}
