package com.renrenor.coredata.database.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The balance is kept as text, written by format() and read back by tryToDouble().
 */
@Entity(tableName = "ACCOUNT_TABLE_NAME")
data class AccountDto(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "ACCOUNT_COLUMN_ID") val id: Long = 0,
    @ColumnInfo(name = "ACCOUNT_COLUMN_NAME") val name: String,
    @ColumnInfo(name = "ACCOUNT_COLUMN_COLOR") val color: Int,
    @ColumnInfo(name = "ACCOUNT_COLUMN_CURRENCY") val currencyCode: String,
    @ColumnInfo(name = "ACCOUNT_COLUMN_BALANCE") val balance: String,
    @ColumnInfo(name = "ACCOUNT_COLUMN_TYPE") val typeId: Int,
    @ColumnInfo(name = "ACCOUNT_COLUMN_IS_EXCLUDE") val isExcludeFromStatistics: Boolean
)
