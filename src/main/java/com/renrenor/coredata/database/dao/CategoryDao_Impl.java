/*
 * Implements the category DAO on Room. insert and dropTable return Completables that run in their
 * own transaction on each subscription, and get and getAll share one cursor mapper that builds
 * CategoryDto lists. A category has only an id, a name, a color and an icon type, and the two ints
 * bind and read as plain integers.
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

import com.renrenor.coredata.database.dto.CategoryDto;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl implements CategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CategoryDto> __insertionAdapterOfCategoryDto;

  private final SharedSQLiteStatement __preparedStmtOfDropTable;

  public CategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif turns an id of 0 into NULL so the database assigns the key, while any other id
    // replaces the row holding it; a category with id 0 is added as new, and one with id 5
    // overwrites row 5.
    this.__insertionAdapterOfCategoryDto = new EntityInsertionAdapter<CategoryDto>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CATEGORY_TABLE_NAME` (`CATEGORY_COLUMN_ID`,`CATEGORY_COLUMN_NAME`,`CATEGORY_COLUMN_COLOR`,`CATEGORY_COLUMN_ICON_TYPE`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryDto value) {
        // Positions 1 to 4 match the column list in createQuery; only the name can bind as NULL.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getColor());
        stmt.bindLong(4, value.getIconType());
      }
    };
    this.__preparedStmtOfDropTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CATEGORY_TABLE_NAME";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final CategoryDto category) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // A throwing insert skips setTransactionSuccessful, so endTransaction rolls it back and
        // the Completable reports the error.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategoryDto.insert(category);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable dropTable() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Deletes every row; the statement is released in finally so the next call can reuse it.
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
  public Flowable<List<CategoryDto>> getAll() {
    final String _sql = "SELECT * FROM CATEGORY_TABLE_NAME";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the query when subscribed and again whenever Room sees a write to CATEGORY_TABLE_NAME,
    // including those from insert and dropTable here.
    return RxRoom.createFlowable(__db, new String[]{"CATEGORY_TABLE_NAME"}, new Callable<List<CategoryDto>>() {
      @Override
      public List<CategoryDto> call() throws Exception {
        return __readAll(_statement);
      }

      @Override
      protected void finalize() {
        // Hands the pooled query object back to Room only once this callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<CategoryDto>> get() {
    final String _sql = "SELECT * FROM CATEGORY_TABLE_NAME";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reads once per subscription and completes; later changes are not emitted.
    return Single.fromCallable(new Callable<List<CategoryDto>>() {
      @Override
      public List<CategoryDto> call() throws Exception {
        return __readAll(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up each column index by name before the loop and closes the cursor in finally; an empty
  // table yields an empty list.
  private List<CategoryDto> __readAll(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "CATEGORY_COLUMN_ID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "CATEGORY_COLUMN_NAME");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CATEGORY_COLUMN_COLOR");
      final int _cursorIndexOfIconType = CursorUtil.getColumnIndexOrThrow(_cursor, "CATEGORY_COLUMN_ICON_TYPE");
      final List<CategoryDto> _result = new ArrayList<CategoryDto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryDto _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpColor;
        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
        final int _tmpIconType;
        _tmpIconType = _cursor.getInt(_cursorIndexOfIconType);
        _item = new CategoryDto(_tmpId,_tmpName,_tmpColor,_tmpIconType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
