/*
 * Built by parseHttp for statuses 400, 403 and 404, carrying the body detail.
 */
package com.renrenor.coredata.network.error

class UnknownException(detailMessage: String? = null, throwable: Throwable? = null) :
    Exception(detailMessage, throwable)
