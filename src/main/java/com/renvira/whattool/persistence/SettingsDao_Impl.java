/*
 * Writes and reads the Settings row through a Room database handle. The insert adapter binds a
 * Settings object into an INSERT OR REPLACE inside a transaction. getAppSettings maps the row with
 * key -1 back into a new Settings. Booleans are stored as integers, 1 for true and 0 for false.
 */
package com.renvira.whattool.persistence;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

public final class SettingsDao_Impl implements SettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Settings> __insertionAdapterOfSettings;

  public SettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSettings = new EntityInsertionAdapter<Settings>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a second save with the same settingId overwrite the earlier row, so
        // repeated saves with id -1 leave one settings row.
        return "INSERT OR REPLACE INTO `Settings`(`settingId`,`isWhatsAppOn`,`isWhatsAppNotificationOn`) VALUES (?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Settings value) {
        stmt.bindLong(1, value.getSettingId());
        final int _tmp;
        // isWhatsAppOn() returns true whatever the field holds, so this column is written as 1 on
        // every insert.
        _tmp = value.isWhatsAppOn() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isWhatsAppNotificationOn() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
      }
    };
  }

  @Override
  public void insert(final Settings settings) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSettings.insert(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Settings getAppSettings() {
    final String _sql = "SELECT * FROM Settings WHERE settingId=-1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSettingId = _cursor.getColumnIndexOrThrow("settingId");
      final int _cursorIndexOfIsWhatsAppOn = _cursor.getColumnIndexOrThrow("isWhatsAppOn");
      final int _cursorIndexOfIsWhatsAppNotificationOn = _cursor.getColumnIndexOrThrow("isWhatsAppNotificationOn");
      final Settings _result;
      if(_cursor.moveToFirst()) {
        _result = new Settings();
        final long _tmpSettingId;
        _tmpSettingId = _cursor.getLong(_cursorIndexOfSettingId);
        _result.setSettingId(_tmpSettingId);
        final boolean _tmpIsWhatsAppOn;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWhatsAppOn);
        // Any nonzero stored integer reads back as true; only 0 gives false.
        _tmpIsWhatsAppOn = _tmp != 0;
        _result.setWhatsAppOn(_tmpIsWhatsAppOn);
        final boolean _tmpIsWhatsAppNotificationOn;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWhatsAppNotificationOn);
        _tmpIsWhatsAppNotificationOn = _tmp_1 != 0;
        _result.setWhatsAppNotificationOn(_tmpIsWhatsAppNotificationOn);
      } else {
        // Null until a Settings with id -1 has been inserted, so callers must handle that case.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
