/*
 * Room DAO for the category table, with a live read and a one-shot read, an insert and a full
 * delete.
 */
package com.renrenor.coredata.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renrenor.coredata.database.dto.CategoryDto
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface CategoryDao {

    /**
     * Emits the table now and again after every change to it.
     */
    @Query("SELECT * FROM CATEGORY_TABLE_NAME")
    fun getAll(): Flowable<List<CategoryDto>>

    @Query("SELECT * FROM CATEGORY_TABLE_NAME")
    fun get(): Single<List<CategoryDto>>

    /**
     * REPLACE: saving a category with an existing id overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(category: CategoryDto): Completable

    @Query("DELETE FROM CATEGORY_TABLE_NAME")
    fun dropTable(): Completable
}
