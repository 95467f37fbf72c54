package com.renrenor.coredata.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renrenor.coredata.database.dto.ConsumptionDto
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface ConsumptionDao {

    /**
     * Emits the table now and again after every change to it.
     */
    @Query("SELECT * FROM CONSUMPTION_TABLE_NAME")
    fun getAll(): Flowable<List<ConsumptionDto>>

    @Query("SELECT * FROM CONSUMPTION_TABLE_NAME")
    fun get(): Single<List<ConsumptionDto>>

    /**
     * A consumption saved again with its own id replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(consumption: ConsumptionDto): Completable

    @Query("DELETE FROM CONSUMPTION_TABLE_NAME WHERE CONSUMPTION_COLUMN_ID = :id")
    fun delete(id: Long): Completable

    @Query("DELETE FROM CONSUMPTION_TABLE_NAME")
    fun dropTable(): Completable
}
