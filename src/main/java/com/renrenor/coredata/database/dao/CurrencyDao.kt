package com.renrenor.coredata.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renrenor.coredata.database.dto.CurrencyDto
import io.reactivex.Completable
import io.reactivex.Single

@Dao
interface CurrencyDao {

    /**
     * Rates stored again for the same code replace the old ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(currency: CurrencyDto): Completable

    @Query("SELECT * FROM CURRENCY_TABLE_NAME")
    fun getAll(): Single<List<CurrencyDto>>
}
