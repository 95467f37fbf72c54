/*
 * Implements the Room database behind AppDatabase for four tables: accounts, categories,
 * consumptions and currencies. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * drops, opens and validates the schema, and hands it to the configured SQLite open helper
 * factory. createInvalidationTracker lists the same four tables for change tracking. User
 * callbacks in the inherited mCallbacks list are notified after creation, after opening and after
 * a destructive drop. clearAllTables empties every table in one transaction and then compacts the
 * file. The DAO getters build each DAO around this database only when first asked for, then keep
 * it, so every caller shares one instance per DAO.
 */
package com.renrenor.coredata.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.renrenor.coredata.database.dao.AccountDao;
import com.renrenor.coredata.database.dao.AccountDao_Impl;
import com.renrenor.coredata.database.dao.CategoryDao;
import com.renrenor.coredata.database.dao.CategoryDao_Impl;
import com.renrenor.coredata.database.dao.ConsumptionDao;
import com.renrenor.coredata.database.dao.ConsumptionDao_Impl;
import com.renrenor.coredata.database.dao.CurrencyDao;
import com.renrenor.coredata.database.dao.CurrencyDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so that the unlocked null check in its getter sees an instance that
  // another thread fully built under the lock.
  private volatile AccountDao _accountDao;

  private volatile CategoryDao _categoryDao;

  private volatile ConsumptionDao _consumptionDao;

  private volatile CurrencyDao _currencyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The first string after the delegate is the same
    // identity value that createAllTables writes into room_master_table, and RoomOpenHelper
    // compares it with the stored value when the database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These table definitions must match onValidateSchema column for column; changing one
        // without the other makes validation fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ACCOUNT_TABLE_NAME` (`ACCOUNT_COLUMN_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ACCOUNT_COLUMN_NAME` TEXT NOT NULL, `ACCOUNT_COLUMN_COLOR` INTEGER NOT NULL, `ACCOUNT_COLUMN_CURRENCY` TEXT NOT NULL, `ACCOUNT_COLUMN_BALANCE` TEXT NOT NULL, `ACCOUNT_COLUMN_TYPE` INTEGER NOT NULL, `ACCOUNT_COLUMN_IS_EXCLUDE` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CATEGORY_TABLE_NAME` (`CATEGORY_COLUMN_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CATEGORY_COLUMN_NAME` TEXT NOT NULL, `CATEGORY_COLUMN_COLOR` INTEGER NOT NULL, `CATEGORY_COLUMN_ICON_TYPE` INTEGER NOT NULL)");
        // Consumption rows reference an account with ON DELETE CASCADE, so deleting an account
        // also deletes its consumptions, but only while foreign keys are on, which onOpen ensures.
        // CONSUMPTION_COLUMN_CATEGORY_ID has no foreign key, so deleting a category leaves its
        // consumption rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CONSUMPTION_TABLE_NAME` (`CONSUMPTION_COLUMN_ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CONSUMPTION_COLUMN_COMMENT` TEXT NOT NULL, `CONSUMPTION_COLUMN_AMOUNT` TEXT NOT NULL, `CONSUMPTION_COLUMN_DATE` INTEGER NOT NULL, `CONSUMPTION_COLUMN_CATEGORY_ID` INTEGER NOT NULL, `CONSUMPTION_COLUMN_ACCOUNT_ID` INTEGER NOT NULL, FOREIGN KEY(`CONSUMPTION_COLUMN_ACCOUNT_ID`) REFERENCES `ACCOUNT_TABLE_NAME`(`ACCOUNT_COLUMN_ID`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Currency rows are keyed by a TEXT id rather than an autoincrement integer, so each id
        // holds at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CURRENCY_TABLE_NAME` (`CURRENCY_COLUMN_ID` TEXT NOT NULL, `CURRENCY_COLUMN_DATE` INTEGER NOT NULL, `CURRENCY_COLUMN_RATES` TEXT NOT NULL, PRIMARY KEY(`CURRENCY_COLUMN_ID`))");
        // room_master_table stores the identity value so that later opens can tell whether the
        // file still matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'edd36e04901b8b485c347ac589010c7c')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the four app tables and not room_master_table, then tells every registered
        // callback that a destructive migration happened.
        _db.execSQL("DROP TABLE IF EXISTS `ACCOUNT_TABLE_NAME`");
        _db.execSQL("DROP TABLE IF EXISTS `CATEGORY_TABLE_NAME`");
        _db.execSQL("DROP TABLE IF EXISTS `CONSUMPTION_TABLE_NAME`");
        _db.execSQL("DROP TABLE IF EXISTS `CURRENCY_TABLE_NAME`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables when the file is first created, so user callbacks already see
        // the tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the inherited field before the tracker and the callbacks
        // below use it.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker is set up before the user callbacks, so it is ready when they run.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears Room's FTS sync triggers before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table check builds the expected TableInfo. The Column arguments are name, SQL type,
        // not-null flag, position in the primary key and default value; the position is 1 for the
        // key column and 0 otherwise, and no column has a default. The expected TableInfo is
        // compared with TableInfo.read of the live table. The first mismatch returns failure,
        // naming the table, entity class, expected layout and found layout, and the later tables
        // are not checked.
        final HashMap<String, TableInfo.Column> _columnsAccountTableName = new HashMap<String, TableInfo.Column>(7);
        _columnsAccountTableName.put("ACCOUNT_COLUMN_ID", new TableInfo.Column("ACCOUNT_COLUMN_ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTableName.put("ACCOUNT_COLUMN_NAME", new TableInfo.Column("ACCOUNT_COLUMN_NAME", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTableName.put("ACCOUNT_COLUMN_COLOR", new TableInfo.Column("ACCOUNT_COLUMN_COLOR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTableName.put("ACCOUNT_COLUMN_CURRENCY", new TableInfo.Column("ACCOUNT_COLUMN_CURRENCY", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTableName.put("ACCOUNT_COLUMN_BALANCE", new TableInfo.Column("ACCOUNT_COLUMN_BALANCE", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTableName.put("ACCOUNT_COLUMN_TYPE", new TableInfo.Column("ACCOUNT_COLUMN_TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccountTableName.put("ACCOUNT_COLUMN_IS_EXCLUDE", new TableInfo.Column("ACCOUNT_COLUMN_IS_EXCLUDE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccountTableName = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccountTableName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccountTableName = new TableInfo("ACCOUNT_TABLE_NAME", _columnsAccountTableName, _foreignKeysAccountTableName, _indicesAccountTableName);
        final TableInfo _existingAccountTableName = TableInfo.read(_db, "ACCOUNT_TABLE_NAME");
        if (!_infoAccountTableName.equals(_existingAccountTableName)) {
          return new RoomOpenHelper.ValidationResult(false, "ACCOUNT_TABLE_NAME(com.renrenor.coredata.database.dto.AccountDto).\n"
                  + " Expected:\n" + _infoAccountTableName + "\n"
                  + " Found:\n" + _existingAccountTableName);
        }
        final HashMap<String, TableInfo.Column> _columnsCategoryTableName = new HashMap<String, TableInfo.Column>(4);
        _columnsCategoryTableName.put("CATEGORY_COLUMN_ID", new TableInfo.Column("CATEGORY_COLUMN_ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryTableName.put("CATEGORY_COLUMN_NAME", new TableInfo.Column("CATEGORY_COLUMN_NAME", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryTableName.put("CATEGORY_COLUMN_COLOR", new TableInfo.Column("CATEGORY_COLUMN_COLOR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryTableName.put("CATEGORY_COLUMN_ICON_TYPE", new TableInfo.Column("CATEGORY_COLUMN_ICON_TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryTableName = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryTableName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryTableName = new TableInfo("CATEGORY_TABLE_NAME", _columnsCategoryTableName, _foreignKeysCategoryTableName, _indicesCategoryTableName);
        final TableInfo _existingCategoryTableName = TableInfo.read(_db, "CATEGORY_TABLE_NAME");
        if (!_infoCategoryTableName.equals(_existingCategoryTableName)) {
          return new RoomOpenHelper.ValidationResult(false, "CATEGORY_TABLE_NAME(com.renrenor.coredata.database.dto.CategoryDto).\n"
                  + " Expected:\n" + _infoCategoryTableName + "\n"
                  + " Found:\n" + _existingCategoryTableName);
        }
        final HashMap<String, TableInfo.Column> _columnsConsumptionTableName = new HashMap<String, TableInfo.Column>(6);
        _columnsConsumptionTableName.put("CONSUMPTION_COLUMN_ID", new TableInfo.Column("CONSUMPTION_COLUMN_ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumptionTableName.put("CONSUMPTION_COLUMN_COMMENT", new TableInfo.Column("CONSUMPTION_COLUMN_COMMENT", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumptionTableName.put("CONSUMPTION_COLUMN_AMOUNT", new TableInfo.Column("CONSUMPTION_COLUMN_AMOUNT", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumptionTableName.put("CONSUMPTION_COLUMN_DATE", new TableInfo.Column("CONSUMPTION_COLUMN_DATE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumptionTableName.put("CONSUMPTION_COLUMN_CATEGORY_ID", new TableInfo.Column("CONSUMPTION_COLUMN_CATEGORY_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsumptionTableName.put("CONSUMPTION_COLUMN_ACCOUNT_ID", new TableInfo.Column("CONSUMPTION_COLUMN_ACCOUNT_ID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysConsumptionTableName = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the referenced table, the on-delete action, the on-update
        // action, then the local and referenced columns. They must agree with the consumption
        // CREATE statement, CASCADE and NO ACTION included, or validation fails.
        _foreignKeysConsumptionTableName.add(new TableInfo.ForeignKey("ACCOUNT_TABLE_NAME", "CASCADE", "NO ACTION",Arrays.asList("CONSUMPTION_COLUMN_ACCOUNT_ID"),Arrays.asList("ACCOUNT_COLUMN_ID")));
        final HashSet<TableInfo.Index> _indicesConsumptionTableName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConsumptionTableName = new TableInfo("CONSUMPTION_TABLE_NAME", _columnsConsumptionTableName, _foreignKeysConsumptionTableName, _indicesConsumptionTableName);
        final TableInfo _existingConsumptionTableName = TableInfo.read(_db, "CONSUMPTION_TABLE_NAME");
        if (!_infoConsumptionTableName.equals(_existingConsumptionTableName)) {
          return new RoomOpenHelper.ValidationResult(false, "CONSUMPTION_TABLE_NAME(com.renrenor.coredata.database.dto.ConsumptionDto).\n"
                  + " Expected:\n" + _infoConsumptionTableName + "\n"
                  + " Found:\n" + _existingConsumptionTableName);
        }
        final HashMap<String, TableInfo.Column> _columnsCurrencyTableName = new HashMap<String, TableInfo.Column>(3);
        _columnsCurrencyTableName.put("CURRENCY_COLUMN_ID", new TableInfo.Column("CURRENCY_COLUMN_ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyTableName.put("CURRENCY_COLUMN_DATE", new TableInfo.Column("CURRENCY_COLUMN_DATE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyTableName.put("CURRENCY_COLUMN_RATES", new TableInfo.Column("CURRENCY_COLUMN_RATES", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrencyTableName = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrencyTableName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrencyTableName = new TableInfo("CURRENCY_TABLE_NAME", _columnsCurrencyTableName, _foreignKeysCurrencyTableName, _indicesCurrencyTableName);
        final TableInfo _existingCurrencyTableName = TableInfo.read(_db, "CURRENCY_TABLE_NAME");
        if (!_infoCurrencyTableName.equals(_existingCurrencyTableName)) {
          return new RoomOpenHelper.ValidationResult(false, "CURRENCY_TABLE_NAME(com.renrenor.coredata.database.dto.CurrencyDto).\n"
                  + " Expected:\n" + _infoCurrencyTableName + "\n"
                  + " Found:\n" + _existingCurrencyTableName);
        }
        // Reached only when all four tables match; a null message means there is no error.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "edd36e04901b8b485c347ac589010c7c", "198e8df09fc11d888ff10962c8d9de38");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The schema delegate is tied to whatever helper factory and file name the configuration
    // carries.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty; observers are notified only
    // about changes to the four named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ACCOUNT_TABLE_NAME","CATEGORY_TABLE_NAME","CONSUMPTION_TABLE_NAME","CURRENCY_TABLE_NAME");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and VACUUM block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // With checks deferred, deleting accounts before consumptions cannot fail partway through;
        // every table is empty by commit time.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `ACCOUNT_TABLE_NAME`");
      _db.execSQL("DELETE FROM `CATEGORY_TABLE_NAME`");
      _db.execSQL("DELETE FROM `CONSUMPTION_TABLE_NAME`");
      _db.execSQL("DELETE FROM `CURRENCY_TABLE_NAME`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction, which rolls back if a delete threw, and it
      // turns foreign keys back on for older versions.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint moves the logged changes into the main file before VACUUM rebuilds
      // it; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller had an outer
      // transaction open around this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AccountDao accountDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // synchronized block checks again so that two racing threads still create only one
    // AccountDao_Impl. The other three DAO getters follow the same pattern.
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public ConsumptionDao consumptionDao() {
    if (_consumptionDao != null) {
      return _consumptionDao;
    } else {
      synchronized(this) {
        if(_consumptionDao == null) {
          _consumptionDao = new ConsumptionDao_Impl(this);
        }
        return _consumptionDao;
      }
    }
  }

  @Override
  public CurrencyDao currencyDao() {
    if (_currencyDao != null) {
      return _currencyDao;
    } else {
      synchronized(this) {
        if(_currencyDao == null) {
          _currencyDao = new CurrencyDao_Impl(this);
        }
        return _currencyDao;
      }
    }
  }
}
