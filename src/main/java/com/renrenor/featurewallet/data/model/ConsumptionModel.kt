/*
 * Records one spending entry as a Java-serializable value, embedding its whole CategoryModel but
 * referring to its account only by accountId.
 */
package com.renrenor.featurewallet.data.model

import com.renrenor.featurewallet.data.model.type.CurrencyType
import java.io.Serializable

/**
 * Serializing an entry also serializes the nested category, which works because CategoryModel is
 * Serializable too.
 */
data class ConsumptionModel(
    val id: Long = 0,
    val amount: Double,
    val comment: String,
    val dateMillis: Long,
    val currency: CurrencyType,
    val accountId: Long,
    val category: CategoryModel
) : Serializable
