package com.renrenor.coredata.network.error

import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.Type
import javax.inject.Inject
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RxErrorHandlingCallAdapterFactory @Inject constructor(
    private val original: RxJava2CallAdapterFactory,
    private val gson: Gson
) : CallAdapter.Factory() {

    /**
     * Only Single and Completable are wrapped. Returning null lets Retrofit try the next
     * registered factory, so Observable return types get no error mapping from this factory.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val adapter = original.get(returnType, annotations, retrofit)

        val c = getRawType(returnType)

        if (c == Single::class.java) {
            // adapter is null when the RxJava factory declines the type, and then null is passed
            // on.
            return adapter?.let { SingleRxCallAdapterWrapper(it as CallAdapter<Any, Single<*>>, gson) }
        }

        if (c == Completable::class.java) {
            return adapter?.let { CompletableRxCallAdapterWrapper(it as CallAdapter<Any, Completable>, gson) }
        }

        return null
    }
}
