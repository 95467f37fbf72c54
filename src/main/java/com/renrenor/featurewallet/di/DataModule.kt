/*
 * Provides CurrencyApi by letting the injected Retrofit instance generate an implementation of
 * that interface.
 */
package com.renrenor.featurewallet.di

import com.renrenor.featurewallet.data.CurrencyApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class DataModule {

    @Provides
    fun currencyApi(retrofit: Retrofit): CurrencyApi {
        return retrofit.create(CurrencyApi::class.java)
    }
}
