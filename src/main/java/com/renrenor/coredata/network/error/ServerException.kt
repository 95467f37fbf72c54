package com.renrenor.coredata.network.error

/**
 * Built by parse as the fallback and by parseHttp for statuses other than 400, 403, 404 and 503.
 */
class ServerException(detailMessage: String? = null, throwable: Throwable? = null) :
    Exception(detailMessage, throwable)
