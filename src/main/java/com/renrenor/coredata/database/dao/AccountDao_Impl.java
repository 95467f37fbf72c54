/*
 * Implements the account DAO on Room. Each write returns a Completable that, on every
 * subscription, runs the insertion adapter or one of three reusable statements inside its own
 * transaction. Each read builds AccountDto lists through the shared __readAll mapper, once for the
 * Single and again after every table change for the Flowable. Null text fields bind as SQL NULL,
 * and the exclusion flag is stored as 1 or 0 and read back as true for any nonzero value. Nothing
 * touches the database until the returned stream is subscribed.
 */
package com.renrenor.coredata.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renrenor.coredata.database.dto.AccountDto;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AccountDao_Impl implements AccountDao {
  // Owns the connection and the transactions that every statement here runs through.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AccountDto> __insertionAdapterOfAccountDto;

  // Each shared statement is compiled once and lent out by acquire; it must be released after use
  // so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBalance;

  private final SharedSQLiteStatement __preparedStmtOfDropTable;

  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // An id of 0 binds as NULL through nullif, so SQLite assigns the next id; any other id
    // replaces the row that holds it.
    this.__insertionAdapterOfAccountDto = new EntityInsertionAdapter<AccountDto>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ACCOUNT_TABLE_NAME` (`ACCOUNT_COLUMN_ID`,`ACCOUNT_COLUMN_NAME`,`ACCOUNT_COLUMN_COLOR`,`ACCOUNT_COLUMN_CURRENCY`,`ACCOUNT_COLUMN_BALANCE`,`ACCOUNT_COLUMN_TYPE`,`ACCOUNT_COLUMN_IS_EXCLUDE`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccountDto value) {
        // Positions 1 to 7 follow the column list in createQuery; moving a column on one side
        // without the other stores values in the wrong columns.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getColor());
        if (value.getCurrencyCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCurrencyCode());
        }
        if (value.getBalance() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBalance());
        }
        stmt.bindLong(6, value.getTypeId());
        final int _tmp;
        // The flag is stored as an integer: true is 1, false is 0.
        _tmp = value.isExcludeFromStatistics() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ACCOUNT_TABLE_NAME SET ACCOUNT_COLUMN_NAME = ?, ACCOUNT_COLUMN_COLOR = ?, ACCOUNT_COLUMN_CURRENCY = ?, ACCOUNT_COLUMN_BALANCE = ?, ACCOUNT_COLUMN_TYPE = ?, ACCOUNT_COLUMN_IS_EXCLUDE = ? WHERE ACCOUNT_COLUMN_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBalance = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ACCOUNT_TABLE_NAME SET ACCOUNT_COLUMN_BALANCE = ? WHERE ACCOUNT_COLUMN_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDropTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ACCOUNT_TABLE_NAME";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final AccountDto account) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
        // back; the exception then reaches the subscriber as an error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAccountDto.insert(account);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final long id, final String name, final int color,
      final String currencyCode, final String balance, final int typeId,
      final boolean isExcludeFromStatistics) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Placeholders are bound in SQL order, not argument order: the six SET values take 1 to 6,
        // and id, the first argument, goes last at 7.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, color);
        _argIndex = 3;
        if (currencyCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, currencyCode);
        }
        _argIndex = 4;
        if (balance == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, balance);
        }
        _argIndex = 5;
        _stmt.bindLong(_argIndex, typeId);
        _argIndex = 6;
        final int _tmp;
        _tmp = isExcludeFromStatistics ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 7;
        _stmt.bindLong(_argIndex, id);
        // Binding happens before the transaction begins; the row count from executeUpdateDelete is
        // discarded, so an unknown id completes just like a real update.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Released in finally after the transaction ends, so the statement goes back for reuse
          // even when the update throws.
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable updateBalance(final long accountId, final String balance) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Two placeholders: the text balance at 1 and the account id at 2.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBalance.acquire();
        int _argIndex = 1;
        if (balance == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, balance);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, accountId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateBalance.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable dropTable() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // No WHERE clause, so every row goes; an already empty table completes the same way.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDropTable.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDropTable.release(_stmt);
        }
      }
    });
  }

  @Override
  public Flowable<List<AccountDto>> getAll() {
    final String _sql = "SELECT * FROM ACCOUNT_TABLE_NAME";
    // The query takes no arguments; the pooled query object is kept by the callable for each rerun
    // and returned to Room's pool only in finalize, when the callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs once on subscription and again each time the invalidation tracker reports
    // a write to the table.
    return RxRoom.createFlowable(__db, new String[]{"ACCOUNT_TABLE_NAME"}, new Callable<List<AccountDto>>() {
      @Override
      public List<AccountDto> call() throws Exception {
        return __readAll(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<AccountDto>> get() {
    final String _sql = "SELECT * FROM ACCOUNT_TABLE_NAME";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Unlike getAll, each subscription runs the query once and completes, so writes made
    // afterwards are not seen.
    return Single.fromCallable(new Callable<List<AccountDto>>() {
      @Override
      public List<AccountDto> call() throws Exception {
        return __readAll(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Shared by get and getAll; the cursor is closed in finally even when a column lookup or row
  // read throws.
  private List<AccountDto> __readAll(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once before the loop; a column missing from the result
      // throws IllegalArgumentException instead of reading another column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCOUNT_COLUMN_ID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCOUNT_COLUMN_NAME");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCOUNT_COLUMN_COLOR");
      final int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCOUNT_COLUMN_CURRENCY");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCOUNT_COLUMN_BALANCE");
      final int _cursorIndexOfTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCOUNT_COLUMN_TYPE");
      final int _cursorIndexOfIsExcludeFromStatistics = CursorUtil.getColumnIndexOrThrow(_cursor, "ACCOUNT_COLUMN_IS_EXCLUDE");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<AccountDto> _result = new ArrayList<AccountDto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AccountDto _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final String _tmpCurrencyCode;
        _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
        final String _tmpBalance;
        _tmpBalance = _cursor.getString(_cursorIndexOfBalance);
        final int _tmpTypeId;
        _tmpTypeId = _cursor.getInt(_cursorIndexOfTypeId);
        final boolean _tmpIsExcludeFromStatistics;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsExcludeFromStatistics);
        // Any nonzero value reads as true, so a stored 1 comes back as the flag that bind wrote.
        _tmpIsExcludeFromStatistics = _tmp != 0;
        _item = new AccountDto(_tmpId,_tmpName,_tmpColor,_tmpCurrencyCode,_tmpBalance,_tmpTypeId,_tmpIsExcludeFromStatistics);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
