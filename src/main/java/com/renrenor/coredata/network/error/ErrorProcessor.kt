/*
 * Turns any Throwable into a display message paired with an ExceptionType.
 */
package com.renrenor.coredata.network.error

interface ErrorProcessor {
    fun process(throwable: Throwable): MappedException
}
