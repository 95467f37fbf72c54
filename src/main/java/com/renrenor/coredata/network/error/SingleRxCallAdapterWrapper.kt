/*
 * Does the same for Single: any error from the adapted call is replaced by what parse returns, and
 * other CallAdapter members delegate to the wrapped adapter.
 */
package com.renrenor.coredata.network.error

import com.google.gson.Gson
import io.reactivex.Single
import retrofit2.Call
import retrofit2.CallAdapter

internal class SingleRxCallAdapterWrapper<RESPONSE>(
    private val wrapped: CallAdapter<RESPONSE, Single<*>>,
    private val gson: Gson
) : CallAdapter<RESPONSE, Single<*>> by wrapped {

    override fun adapt(call: Call<RESPONSE>): Single<*> =
        wrapped.adapt(call).onErrorResumeNext { Single.error(it.parse(gson)) }
}
