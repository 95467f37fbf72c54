/*
 * Built by parse for UnknownHostException and TimeoutException, with the original kept as the
 * cause.
 */
package com.renrenor.coredata.network.error

class HostException(detailMessage: String? = null, throwable: Throwable? = null) :
    Exception(detailMessage, throwable)
