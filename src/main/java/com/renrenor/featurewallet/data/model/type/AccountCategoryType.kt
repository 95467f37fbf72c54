/*
 * Pairs each account category with a stable integer id and a display-name string resource, and
 * looks a category up from its id.
 */
package com.renrenor.featurewallet.data.model.type

import androidx.annotation.StringRes
import com.renrenor.featurewallet.R
import java.io.Serializable

enum class AccountCategoryType(val id: Int, @StringRes val nameId: Int) : Serializable {

    CASH(0, R.string.account_type_cash),
    CREDIT(1, R.string.account_type_credit),
    INVESTMENT(2, R.string.account_type_investment),
    LOAN(3, R.string.account_type_loan),
    SAVING(4, R.string.account_type_saving);

    companion object {

        /**
         * Any unmatched id, such as 7, yields CASH.
         */
        operator fun get(id: Int): AccountCategoryType {
            return values().find { it.id == id } ?: CASH
        }
    }
}
