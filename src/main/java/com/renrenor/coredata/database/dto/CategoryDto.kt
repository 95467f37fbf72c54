package com.renrenor.coredata.database.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "CATEGORY_TABLE_NAME")
data class CategoryDto(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "CATEGORY_COLUMN_ID") val id: Long = 0,
    @ColumnInfo(name = "CATEGORY_COLUMN_NAME") val name: String,
    @ColumnInfo(name = "CATEGORY_COLUMN_COLOR") val color: Int,
    @ColumnInfo(name = "CATEGORY_COLUMN_ICON_TYPE") val iconType: Int
)
