/*
 * Implements the consumption DAO on Room. insert, delete by id and dropTable each return a
 * Completable that runs its statement inside a transaction on every subscription, while getAll and
 * get read through one cursor mapper that builds ConsumptionDto lists. A consumption row stores
 * the amount as text, the date as a long of milliseconds, and the category and account ids as
 * plain longs.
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

import com.renrenor.coredata.database.dto.ConsumptionDto;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConsumptionDao_Impl implements ConsumptionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ConsumptionDto> __insertionAdapterOfConsumptionDto;

  // Compiled once and reused by every delete call; each call binds the id afresh.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDropTable;

  public ConsumptionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE: a consumption saved again with its id overwrites its row.
    this.__insertionAdapterOfConsumptionDto = new EntityInsertionAdapter<ConsumptionDto>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CONSUMPTION_TABLE_NAME` (`CONSUMPTION_COLUMN_ID`,`CONSUMPTION_COLUMN_COMMENT`,`CONSUMPTION_COLUMN_AMOUNT`,`CONSUMPTION_COLUMN_DATE`,`CONSUMPTION_COLUMN_CATEGORY_ID`,`CONSUMPTION_COLUMN_ACCOUNT_ID`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ConsumptionDto value) {
        // nullif turns id 0 into NULL so the database assigns the key for a new consumption; only
        // a nonzero id can match and overwrite a stored row.
        stmt.bindLong(1, value.getId());
        if (value.getComment() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getComment());
        }
        // The amount goes in as text, so its characters are stored as given; null binds SQL NULL.
        if (value.getAmount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAmount());
        }
        stmt.bindLong(4, value.getDateMillis());
        // Category and account ids are bound as given; nothing here checks that those rows exist.
        stmt.bindLong(5, value.getCategoryId());
        stmt.bindLong(6, value.getAccountId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CONSUMPTION_TABLE_NAME WHERE CONSUMPTION_COLUMN_ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDropTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CONSUMPTION_TABLE_NAME";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final ConsumptionDto consumption) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If the adapter throws, endTransaction rolls back without the success mark and the
        // Completable reports the error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfConsumptionDto.insert(consumption);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final long id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // The only placeholder is the consumption id.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // The count of deleted rows is dropped, so deleting an id that is not stored completes
          // normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          // Returned in finally after the transaction ends, even when the delete throws.
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable dropTable() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // No WHERE clause: removes every consumption row at once.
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
  public Flowable<List<ConsumptionDto>> getAll() {
    final String _sql = "SELECT * FROM CONSUMPTION_TABLE_NAME";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Subscribing runs the query at once and again whenever Room reports a write to
    // CONSUMPTION_TABLE_NAME, so each change to the table yields a fresh list.
    return RxRoom.createFlowable(__db, new String[]{"CONSUMPTION_TABLE_NAME"}, new Callable<List<ConsumptionDto>>() {
      @Override
      public List<ConsumptionDto> call() throws Exception {
        return __readAll(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ConsumptionDto>> get() {
    final String _sql = "SELECT * FROM CONSUMPTION_TABLE_NAME";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // One read per subscription, then completion; writes made later are not emitted.
    return Single.fromCallable(new Callable<List<ConsumptionDto>>() {
      @Override
      public List<ConsumptionDto> call() throws Exception {
        return __readAll(_statement);
      }

      @Override
      protected void finalize() {
        // The pooled query object goes back to Room only when the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  // Shared by get and getAll; the cursor is closed in finally even if a read throws.
  private List<ConsumptionDto> __readAll(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once; a column missing from the result throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "CONSUMPTION_COLUMN_ID");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "CONSUMPTION_COLUMN_COMMENT");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "CONSUMPTION_COLUMN_AMOUNT");
      final int _cursorIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "CONSUMPTION_COLUMN_DATE");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "CONSUMPTION_COLUMN_CATEGORY_ID");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "CONSUMPTION_COLUMN_ACCOUNT_ID");
      // Presized to the row count; an empty table returns an empty list.
      final List<ConsumptionDto> _result = new ArrayList<ConsumptionDto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ConsumptionDto _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpComment;
        _tmpComment = _cursor.getString(_cursorIndexOfComment);
        final String _tmpAmount;
        _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
        final long _tmpDateMillis;
        _tmpDateMillis = _cursor.getLong(_cursorIndexOfDateMillis);
        final long _tmpCategoryId;
        _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
        final long _tmpAccountId;
        _tmpAccountId = _cursor.getLong(_cursorIndexOfAccountId);
        _item = new ConsumptionDto(_tmpId,_tmpComment,_tmpAmount,_tmpDateMillis,_tmpCategoryId,_tmpAccountId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
