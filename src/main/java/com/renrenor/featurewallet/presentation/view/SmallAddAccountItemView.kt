/*
 * Binds the add-account card, tinting its icon white on accent when selected and secondary on
 * divider otherwise.
 */
package com.renrenor.featurewallet.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.material.card.MaterialCardView
import com.renrenor.coreuikit.base.Populatable
import com.renrenor.coreuikit.utils.ext.color
import com.renrenor.coreuikit.utils.ext.doOnClick
import com.renrenor.featurewallet.R

class SmallAddAccountItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr), Populatable<SmallAddAccountItem> {

    override fun populate(model: SmallAddAccountItem) {
        val iconColor =
            if (model.isSelected) R.color.white
            else R.color.colorIconSecondary

        findViewById<ImageView>(R.id.smallAddAccountItemIconView).imageTintList = ColorStateList.valueOf(color(iconColor))

        val backgroundColor =
            if (model.isSelected) R.color.colorAccent
            else R.color.colorDivider2

        setCardBackgroundColor(color(backgroundColor))

        // Unlike the account cards, this handler is set whatever the selection state. It calls
        // only onClickAction and never onSelectAction, so a tap does not pass through the model's
        // select step.
        doOnClick { model.onClickAction() }
    }
}
