/*
 * Room DAO for the account table: getAll streams the rows, get reads them once, and each write is
 * a Completable that does nothing until subscribed.
 */
package com.renrenor.coredata.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.renrenor.coredata.database.dto.AccountDto
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface AccountDao {

    /**
     * Emits the table now and again after every change to it.
     */
    @Query("SELECT * FROM ACCOUNT_TABLE_NAME")
    fun getAll(): Flowable<List<AccountDto>>

    /**
     * Emits the rows once and completes; writes made later are not seen.
     */
    @Query("SELECT * FROM ACCOUNT_TABLE_NAME")
    fun get(): Single<List<AccountDto>>

    /**
     * REPLACE: an account whose id is already stored overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(account: AccountDto): Completable

    @Query(
        "UPDATE ACCOUNT_TABLE_NAME SET ACCOUNT_COLUMN_NAME = :name, ACCOUNT_COLUMN_COLOR = :color, " +
            "ACCOUNT_COLUMN_CURRENCY = :currencyCode, ACCOUNT_COLUMN_BALANCE = :balance, " +
            "ACCOUNT_COLUMN_TYPE = :typeId, ACCOUNT_COLUMN_IS_EXCLUDE = :isExcludeFromStatistics " +
            "WHERE ACCOUNT_COLUMN_ID = :id"
    )
    /**
     * Rewrites every column but the id; an id with no row changes nothing and the Completable
     * still completes.
     */
    fun update(
        id: Long,
        name: String,
        color: Int,
        currencyCode: String,
        balance: String,
        typeId: Int,
        isExcludeFromStatistics: Boolean
    ): Completable

    /**
     * Sets only the balance, which is stored as text, and leaves the other columns as they were.
     */
    @Query("UPDATE ACCOUNT_TABLE_NAME SET ACCOUNT_COLUMN_BALANCE = :balance WHERE ACCOUNT_COLUMN_ID = :accountId")
    fun updateBalance(accountId: Long, balance: String): Completable

    /**
     * Empties the table; the accounts' consumptions go with them (ON DELETE CASCADE).
     */
    @Query("DELETE FROM ACCOUNT_TABLE_NAME")
    fun dropTable(): Completable
}
