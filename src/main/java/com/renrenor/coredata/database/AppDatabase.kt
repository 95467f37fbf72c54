/*
 * Declares the Room database over the account, category, consumption and currency tables and hands
 * out one DAO per table, all sharing this database's connection.
 */
package com.renrenor.coredata.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.renrenor.coredata.database.dao.AccountDao
import com.renrenor.coredata.database.dao.CategoryDao
import com.renrenor.coredata.database.dao.ConsumptionDao
import com.renrenor.coredata.database.dao.CurrencyDao
import com.renrenor.coredata.database.dto.AccountDto
import com.renrenor.coredata.database.dto.CategoryDto
import com.renrenor.coredata.database.dto.ConsumptionDto
import com.renrenor.coredata.database.dto.CurrencyDto

/**
 * Version 1 with no schema file exported; changing any entity's columns needs a higher version and
 * a migration, or Room will refuse to open an existing database file.
 */
@Database(
    entities = [AccountDto::class, CategoryDto::class, ConsumptionDto::class, CurrencyDto::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun accountDao(): AccountDao

    abstract fun categoryDao(): CategoryDao

    abstract fun consumptionDao(): ConsumptionDao

    abstract fun currencyDao(): CurrencyDao
}
