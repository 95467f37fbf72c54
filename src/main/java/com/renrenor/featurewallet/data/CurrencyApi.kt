package com.renrenor.featurewallet.data

import com.renrenor.featurewallet.data.model.type.CurrencyResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface CurrencyApi {

    /**
     * The latest rates of every currency against base: 1 base = rate units of each currency.
     */
    @GET("latest")
    fun getLatestRates(@Query("base") base: String): Single<CurrencyResponse>
}
