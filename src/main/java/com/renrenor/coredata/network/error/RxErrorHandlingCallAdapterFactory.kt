/*
 * Adds error mapping to Retrofit. The stock RxJava2 factory builds each adapter, and for Single
 * and Completable return types it is wrapped so that errors pass through parse. parse sorts
 * failures by class, and parseHttp picks an exception by HTTP status, using the body's detail as
 * its message.
 */
package com.renrenor.coredata.network.error

import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import javax.net.ssl.SSLException
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class RxErrorHandlingCallAdapterFactory @Inject constructor(
    private val original: RxJava2CallAdapterFactory,
    private val gson: Gson
) : CallAdapter.Factory() {

    /**
     * Returns null for other raw types such as Observable, or when the stock factory declines, so
     * Retrofit asks the next registered factory. The casts are unchecked.
     */
    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val adapter = original.get(returnType, annotations, retrofit)

        val rawType = getRawType(returnType)

        if (rawType == Single::class.java) {
            return adapter?.let { SingleRxCallAdapterWrapper(it as CallAdapter<Any, Single<*>>, gson) }
        }

        if (rawType == Completable::class.java) {
            return adapter?.let { CompletableRxCallAdapterWrapper(it as CallAdapter<Any, Completable>, gson) }
        }

        return null
    }
}

/**
 * SocketTimeoutException is a java.net IOException, not a java.util.concurrent TimeoutException,
 * so it reaches the third branch. Wrapping exceptions get a null message and keep the original as
 * the cause.
 */
fun Throwable.parse(gson: Gson): Exception {
    return when {
        this is HttpException -> this.parseHttp(gson)
        this is UnknownHostException || this is TimeoutException -> HostException(throwable = this)
        this is SSLException || this is ConnectException || this is SocketTimeoutException -> {
            NoConnectivityException(throwable = this)
        }
        else -> ServerException(throwable = this)
    }
}

fun HttpException.parseHttp(gson: Gson): Exception {
    // string() consumes the body, so it can be read only once. A null body makes fromJson return
    // null, and a body that is not JSON throws: both leave message null.
    val responseErrorBody = response()?.errorBody()?.string()
    val message = try {
        gson.fromJson(responseErrorBody, ErrorMessage::class.java)?.detail
    } catch (e: JsonParseException) {
        null
    }

    // A missing response gives a null code and the else branch. For example, 503 with body
    // {"detail":"Down"} gives ServerException("Down"), and ErrorProcessorImpl shows "Down".
    return when (response()?.code()) {
        400,
        403,
        404 -> UnknownException(message, this)

        401 -> InvalidAccessTokenException(message, this)

        500,
        502,
        503,
        504 -> ServerException(message, this)

        else -> ServerException(message, this)
    }
}
