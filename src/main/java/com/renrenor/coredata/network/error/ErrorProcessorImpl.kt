/*
 * Maps the exceptions built by parse and parseHttp to a MappedException holding a display message
 * and an ExceptionType. Only NoConnectivityException and ServerException may show their own
 * message; the other branches use a fixed resource string.
 */
package com.renrenor.coredata.network.error

import android.content.res.Resources
import androidx.annotation.StringRes
import com.renrenor.coredata.R
import javax.inject.Inject

class ErrorProcessorImpl @Inject constructor(
    private val resources: Resources
) : ErrorProcessor {

    override fun process(throwable: Throwable): MappedException {
        return when {
            throwable is InvalidAccessTokenException -> {
                MappedException(
                    detailMessage = getString(R.string.invalid_token_error_message),
                    type = ExceptionType.INVALID_TOKEN
                )
            }

            throwable is NoConnectivityException -> {
                MappedException(
                    detailMessage = throwable.getErrorMessage(R.string.connection_error_message),
                    type = ExceptionType.IO
                )
            }

            // HostException is typed SERVER but shows the connection error text, and its own
            // message is never used.
            throwable is HostException -> {
                MappedException(
                    detailMessage = getString(R.string.connection_error_message),
                    type = ExceptionType.SERVER
                )
            }

            throwable is ServerException -> {
                MappedException(
                    detailMessage = throwable.getErrorMessage(R.string.server_error_message),
                    type = ExceptionType.SERVER
                )
            }

            else -> {
                // UnknownException, which parseHttp builds for 400, 403 and 404, lands here, so
                // its body detail is never shown.
                MappedException(
                    detailMessage = getString(R.string.unknown_error_message),
                    type = ExceptionType.UNKNOWN
                )
            }
        }
    }

    /**
     * A null or blank message falls back to the resource, such as the null message parse gives a
     * wrapped ConnectException; orEmpty only satisfies the nullable type, because the message is
     * known non-blank there.
     */
    private fun Exception.getErrorMessage(@StringRes defaultMessageResId: Int): String {
        return if (message.isNullOrBlank()) getString(defaultMessageResId) else message.orEmpty()
    }

    private fun getString(@StringRes id: Int) = resources.getString(id)
}
