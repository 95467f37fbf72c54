@file:JvmName("RxErrorHandlingCallAdapterFactoryKt")

package com.renrenor.coredata.network.error

import com.google.gson.Gson
import com.google.gson.JsonParseException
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
    // null, and a body that is not JSON throws: both leave message null.
    val responseErrorBody = response()?.errorBody()?.string()
    val message = try {
        gson.fromJson(responseErrorBody, ErrorMessage::class.java)?.detail
    } catch (e: JsonParseException) {
        null
    }

    // A missing response gives a null code, which falls to the else branch.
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
