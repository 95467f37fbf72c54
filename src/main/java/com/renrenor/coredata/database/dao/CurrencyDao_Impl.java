/*
 * Room-backed implementation of CurrencyDao. insert writes one CurrencyDto through an INSERT OR
 * REPLACE statement inside a transaction. getAll reads every row of the currency table into a
 * list. Both put their work in a Callable, so nothing touches the database until the returned
 * Completable or Single is subscribed. Each subscription runs the work again on whichever thread
 * subscribes.
 */
package com.renrenor.coredata.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renrenor.coredata.database.dto.CurrencyDto;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CurrencyDao_Impl implements CurrencyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CurrencyDto> __insertionAdapterOfCurrencyDto;

  public CurrencyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The code is the primary key, so rates stored again for a code replace the old row.
    this.__insertionAdapterOfCurrencyDto = new EntityInsertionAdapter<CurrencyDto>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CURRENCY_TABLE_NAME` (`CURRENCY_COLUMN_ID`,`CURRENCY_COLUMN_DATE`,`CURRENCY_COLUMN_RATES`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CurrencyDto value) {
        // Parameter indexes are 1-based and follow the column order of the VALUES list in
        // createQuery.
        if (value.getCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCode());
        }
        // The date is a primitive long, so it needs no null check.
        stmt.bindLong(2, value.getDateMillis());
        if (value.getRates() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRates());
        }
      }
    };
  }

  @Override
  public Completable insert(final CurrencyDto currency) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the write
        // back and the Completable signals the error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCurrencyDto.insert(currency);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<CurrencyDto>> getAll() {
    final String _sql = "SELECT * FROM CURRENCY_TABLE_NAME";
    // One statement serves every subscription to the returned Single; it is released only in
    // finalize, when the Callable is garbage collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<CurrencyDto>>() {
      @Override
      public List<CurrencyDto> call() throws Exception {
        return __readAll(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<CurrencyDto> __readAll(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once, before the loop; a missing column throws instead of
      // reading the wrong one.
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "CURRENCY_COLUMN_ID");
      final int _cursorIndexOfDateMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "CURRENCY_COLUMN_DATE");
      final int _cursorIndexOfRates = CursorUtil.getColumnIndexOrThrow(_cursor, "CURRENCY_COLUMN_RATES");
      // Sized to the row count; an empty table gives an empty list.
      final List<CurrencyDto> _result = new ArrayList<CurrencyDto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CurrencyDto _item;
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final long _tmpDateMillis;
        _tmpDateMillis = _cursor.getLong(_cursorIndexOfDateMillis);
        final String _tmpRates;
        _tmpRates = _cursor.getString(_cursorIndexOfRates);
        _item = new CurrencyDto(_tmpCode,_tmpDateMillis,_tmpRates);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when a read throws, so the cursor never outlives this call.
      _cursor.close();
    }
  }
}
