@file:JvmName("RxErrorHandlingCallAdapterFactoryKt")

package com.renrenor.coredata.network.error

import com.google.gson.Gson
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException
import retrofit2.HttpException

/**
 * HttpException is checked first, and anything unrecognised becomes ServerException.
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
    // null, which leaves message null.
    val responseErrorBody = response()?.errorBody()?.string()
    val message = gson.fromJson(responseErrorBody, ErrorMessage::class.java)?.detail

    // A missing response gives a null code, which falls to the else branch.
    return when (response()?.code()) {
        400,
        403,
        404 -> UnknownException(message, this)

        503 -> InvalidAccessTokenException(message, this)

        500,
        502,
        504 -> ServerException(message, this)

        else -> ServerException(message, this)
    }
}
