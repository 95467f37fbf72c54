/*
 * Gson reads the JSON field base into the from property, alongside timestamp and the rates map.
 */
package com.renrenor.featurewallet.data.model.type

import com.google.gson.annotations.SerializedName

data class CurrencyResponse(@SerializedName("base") val from: String,
                            @SerializedName("timestamp") val timestamp: Long,
                            @SerializedName("rates") val rates: Map<String, Double>)
