/*
 * Supplies the open helper Room uses for AppDatabase. On first creation it makes the Notification
 * and Settings tables, plus Room's master table stamped with IDENTITY_HASH. On each open it
 * records the database and starts the invalidation tracker. The DAO accessors build each _Impl DAO
 * lazily, once per database instance. clearAllTables empties both tables inside one transaction.
 */
package com.renvira.whattool.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * The implementation Room.databaseBuilder loads for AppDatabase: it creates the tables that the
 * _Impl DAOs read and write.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Written into Room's master table on creation. It is also passed to RoomOpenHelper as both
   * hashes it checks against that table on open.
   */
  private static final String IDENTITY_HASH = "whattool-notification-settings-2";

  private volatile NotificationDao _notificationDao;

  private volatile SettingsDao _settingsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 given to the delegate is the schema version, matching @Database(version = 2) on
    // AppDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // notificationId autoincrements, so a Notification inserted with id 0 gets a new row id.
        // time is TEXT because DateTimeConverter stores it as a string.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`notificationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pack` TEXT, `title` TEXT, `details` TEXT, `time` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Settings` (`settingId` INTEGER NOT NULL, `isWhatsAppOn` INTEGER NOT NULL, `isWhatsAppNotificationOn` INTEGER NOT NULL, PRIMARY KEY(`settingId`))");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Notification`");
        _db.execSQL("DROP TABLE IF EXISTS `Settings`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Set before the tracker starts, or it never sees a database and LiveData never refreshes.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both tables are tracked by name, so LiveData queries over Notification re-run after writes
    // to that table.
    return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "Notification", "Settings");
  }

  @Override
  public void clearAllTables() {
    // Getting the writable database opens the file if it is not open yet, running the create or
    // open callbacks above first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Notification`");
      _db.execSQL("DELETE FROM `Settings`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    }
    // The volatile field lets the fast path skip the lock. The second null check inside the lock
    // stops two threads from each creating a DAO.
    synchronized (this) {
      if (_notificationDao == null) {
        _notificationDao = new NotificationDao_Impl(this);
      }
      return _notificationDao;
    }
  }

  @Override
  public SettingsDao settingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    }
    synchronized (this) {
      if (_settingsDao == null) {
        _settingsDao = new SettingsDao_Impl(this);
      }
      return _settingsDao;
    }
  }
}
