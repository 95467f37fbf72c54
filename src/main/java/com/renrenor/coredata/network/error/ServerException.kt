package com.renrenor.coredata.network.error

/**
 * Built by parse as the fallback and by parseHttp for statuses other than 400, 401, 403 and 404.
 */
class ServerException(detailMessage: String? = null, throwable: Throwable? = null) :
    Exception(detailMessage, throwable)
