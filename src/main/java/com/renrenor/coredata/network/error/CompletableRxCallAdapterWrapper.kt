/*
 * Wraps a Retrofit CallAdapter that produces a Completable so errors from the adapted call are
 * re-emitted as the exception parse maps them to; all other members delegate unchanged.
 */
package com.renrenor.coredata.network.error

import com.google.gson.Gson
import io.reactivex.Completable
import retrofit2.Call
import retrofit2.CallAdapter

internal class CompletableRxCallAdapterWrapper<RESPONSE>(
    private val wrapped: CallAdapter<RESPONSE, Completable>,
    private val gson: Gson
) : CallAdapter<RESPONSE, Completable> by wrapped {

    override fun adapt(call: Call<RESPONSE>): Completable =
        wrapped.adapt(call).onErrorResumeNext { Completable.error(it.parse(gson)) }
}
