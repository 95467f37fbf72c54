/*
 * Room entity for one spending record: a comment, an amount kept as text, a date in milliseconds,
 * and the ids of its category and its account.
 */
package com.renrenor.coredata.database.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Rows go with their account: deleting the account deletes them (ON DELETE CASCADE).
 */
@Entity(
    tableName = "CONSUMPTION_TABLE_NAME",
    foreignKeys = [ForeignKey(
        entity = AccountDto::class,
        parentColumns = ["ACCOUNT_COLUMN_ID"],
        childColumns = ["CONSUMPTION_COLUMN_ACCOUNT_ID"],
        onDelete = ForeignKey.CASCADE
    )]
)
/**
 * Room checks foreign keys, so an accountId must match an existing account's id or the insert
 * fails. No such constraint is declared for categoryId.
 */
data class ConsumptionDto(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "CONSUMPTION_COLUMN_ID") val id: Long = 0,
    @ColumnInfo(name = "CONSUMPTION_COLUMN_COMMENT") val comment: String,
    @ColumnInfo(name = "CONSUMPTION_COLUMN_AMOUNT") val amount: String,
    @ColumnInfo(name = "CONSUMPTION_COLUMN_DATE") val dateMillis: Long,
    @ColumnInfo(name = "CONSUMPTION_COLUMN_CATEGORY_ID") val categoryId: Long,
    @ColumnInfo(name = "CONSUMPTION_COLUMN_ACCOUNT_ID") val accountId: Long
)
