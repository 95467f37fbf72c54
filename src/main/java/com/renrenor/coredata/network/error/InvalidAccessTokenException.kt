package com.renrenor.coredata.network.error

/**
 * Built by parseHttp for status 401, with the body detail as its message.
 */
class InvalidAccessTokenException(detailMessage: String? = null, throwable: Throwable? = null) :
    Exception(detailMessage, throwable)
