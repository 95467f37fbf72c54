/*
 * Card that fills an account row from an AccountItem: the name, the balance followed by the
 * currency symbol, a card tint from the item color, and the optional click action. As a
 * Populatable it is bound by a host calling populate with each model, and child views are looked
 * up by id on every call.
 */
package com.renrenor.featurewallet.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.google.android.material.card.MaterialCardView
import com.renrenor.coreuikit.base.Populatable
import com.renrenor.coreuikit.utils.ext.populate
import com.renrenor.coreuikit.utils.ext.setListenerIfNeed
import com.renrenor.featurewallet.R

class AccountItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr), Populatable<AccountItem> {

    override fun populate(model: AccountItem) {
        findViewById<TextView>(R.id.accountItemNameView).populate(model.name)
        findViewById<TextView>(R.id.accountItemBalanceView).text =
            String.format("%s %s", model.balance, model.currency.symbol)
        setCardBackgroundColor(model.color)

        // The nullable action goes to a shared extension rather than straight to
        // setOnClickListener.
        setListenerIfNeed(model.clickAction)
    }
}
