/*
 * Built by parse for SSL, connect and socket-timeout failures, with a null message.
 */
package com.renrenor.coredata.network.error

class NoConnectivityException(detailMessage: String? = null, throwable: Throwable? = null) :
    Exception(detailMessage, throwable)
