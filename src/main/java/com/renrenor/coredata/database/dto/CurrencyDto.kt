package com.renrenor.coredata.database.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Exchange rates of one base currency: code (e.g. "USD"), when they were taken, and the rates
 * themselves as JSON text of a currency code to rate map.
 */
@Entity(tableName = "CURRENCY_TABLE_NAME")
data class CurrencyDto(
    @PrimaryKey @ColumnInfo(name = "CURRENCY_COLUMN_ID") val code: String,
    @ColumnInfo(name = "CURRENCY_COLUMN_DATE") val dateMillis: Long,
    @ColumnInfo(name = "CURRENCY_COLUMN_RATES") val rates: String
)
