/*
 * Holds one wallet account's name, color, balance, currency, category type and
 * statistics-exclusion flag as an immutable, Java-serializable value.
 */
package com.renrenor.featurewallet.data.model

import com.renrenor.featurewallet.data.model.type.AccountCategoryType
import com.renrenor.featurewallet.data.model.type.CurrencyType
import java.io.Serializable

/**
 * id defaults to 0, so an instance can be built without supplying one.
 */
data class AccountModel(
    val id: Long = 0,
    val name: String,
    val color: Int,
    val balance: Double,
    val currency: CurrencyType,
    val type: AccountCategoryType,
    val isExcludeFromStatistics: Boolean
) : Serializable
