/*
 * Card tile for adding an account that, as a Populatable, receives an AddAccountItem from its
 * host.
 */
package com.renrenor.featurewallet.presentation.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.card.MaterialCardView
import com.renrenor.coreuikit.base.Populatable
import com.renrenor.coreuikit.utils.ext.setListenerIfNeed

class AddAccountItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr), Populatable<AddAccountItem> {

    override fun populate(model: AddAccountItem) {
        // The only binding done here: no text or color is set, just the model's optional action.
        setListenerIfNeed(model.clickAction)
    }
}
