/*
 * Category that ErrorProcessorImpl attaches to each MappedException.
 */
package com.renrenor.coredata.network.error

enum class ExceptionType {
    SERVER,
    IO,
    INVALID_TOKEN,
    UNKNOWN
}
