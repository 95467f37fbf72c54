/*
 * Result of ErrorProcessor: a display message and a category, both private to the class.
 */
package com.renrenor.coredata.network.error

data class MappedException(
    private val detailMessage: String,
    private val type: ExceptionType
)
