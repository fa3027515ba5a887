/*
 * Stores and reads Notification rows in the Notification table through one Room database handle.
 * The constructor builds three statement adapters that bind a Notification's fields to SQL
 * parameters: insert-or-replace, delete by id, and update by id. Each write method runs its
 * adapter call inside begin, set-successful and end transaction calls. Each read method acquires a
 * RoomSQLiteQuery, runs it, and maps each cursor row to a new Notification, using
 * DateTimeConverter to turn the stored time string back into a date-time. The LiveData readers
 * keep their statement open and run the same mapping again on the query executor whenever the
 * invalidation tracker reports a change to the Notification table.
 */
package com.renvira.whattool.persistence;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Every method uses the single __db handle passed to the constructor, so all reads and writes of
 * one instance go to the same database.
 */
public final class NotificationDao_Impl implements NotificationDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by all three save methods; the SQL it runs comes from
   * its createQuery.
   */
  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  private final androidx.room.EntityDeletionOrUpdateAdapter<Notification> __deletionAdapterOfNotification;

  private final androidx.room.EntityDeletionOrUpdateAdapter<Notification> __updateAdapterOfNotification;

  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of 0 for the key, so a notification whose id is still 0
        // is not stored under key 0. For any other id, OR REPLACE overwrites an existing row with
        // that id: saving id 7 twice leaves one row 7 holding the second values.
        return "INSERT OR REPLACE INTO `Notification`(`notificationId`,`pack`,`title`,`details`,`time`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Notification value) {
        // Parameter indexes follow the column order in createQuery: 1 id, 2 pack, 3 title, 4
        // details, 5 time.
        stmt.bindLong(1, value.getNotificationId());
        // Null strings go through bindNull, and non-null strings go through bindString.
        if (value.getPack() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPack());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDetails());
        }
        // The time is stored as the string DateTimeConverter produces, and a null result is stored
        // as NULL, like the other nullable columns.
        final String _tmp = DateTimeConverter.fromOffsetDateTime(value.getTime());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__deletionAdapterOfNotification = new androidx.room.EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so the other fields of the Notification passed in play no part in
        // which row is deleted.
        return "DELETE FROM `Notification` WHERE `notificationId` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Notification value) {
        stmt.bindLong(1, value.getNotificationId());
      }
    };
    this.__updateAdapterOfNotification = new androidx.room.EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // The key appears in both SET and WHERE. OR ABORT makes a constraint violation fail this
        // statement instead of replacing another row.
        return "UPDATE OR ABORT `Notification` SET `notificationId` = ?,`pack` = ?,`title` = ?,`details` = ?,`time` = ? WHERE `notificationId` = ?";
      }

      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Notification value) {
        stmt.bindLong(1, value.getNotificationId());
        if (value.getPack() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPack());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDetails() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDetails());
        }
        final String _tmp = DateTimeConverter.fromOffsetDateTime(value.getTime());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // Parameter 6 is the WHERE key. It is the same id bound at index 1, so an update never
        // moves a row to a different key.
        stmt.bindLong(6, value.getNotificationId());
      }
    };
  }

  @Override
  public void saveNotification(final Notification notification) {
    // The insert is kept only if setTransactionSuccessful runs. If insert throws, endTransaction
    // in finally ends the transaction without marking it successful.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotification.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAllNotification(final Notification... notification) {
    __db.beginTransaction();
    try {
      // All items go in one transaction, so either every row is written or, if one insert throws,
      // none is kept.
      __insertionAdapterOfNotification.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveAllNotification(final List<Notification> notification) {
    __db.beginTransaction();
    try {
      // Gives a List the same all-or-nothing behaviour as the varargs overload.
      __insertionAdapterOfNotification.insert(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Notification notification) {
    __db.beginTransaction();
    try {
      // handle binds this notification's id and runs the delete. An id with no matching row
      // deletes nothing and does not throw.
      __deletionAdapterOfNotification.handle(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<Notification> notifications) {
    __db.beginTransaction();
    try {
      // Each item is deleted by its id within this single transaction, so a failure partway
      // through keeps none of the deletions.
      __deletionAdapterOfNotification.handleMultiple(notifications);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final Notification notification) {
    // Counts the rows changed: 1 when a row with this id exists, 0 when none does.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total += __updateAdapterOfNotification.handle(notification);
      __db.setTransactionSuccessful();
      // The finally block still runs after this return, so endTransaction is called after the
      // count is taken and the transaction is marked successful.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Notification>> findPackageLiveData(final String packName) {
    // In SQL, pack = NULL is never true, so a null packName binds NULL and the result list is
    // always empty.
    final String _sql = "SELECT * FROM Notification WHERE pack=?";
    // The second argument is the number of bind parameters, 1 here for the single ?.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packName);
    }
    // The statement is built once here and reused by every recompute, so compute never calls release()
    // on it; that happens only in finalize.
    return new androidx.lifecycle.ComputableLiveData<List<Notification>>(__db.getQueryExecutor()) {
      // Created on the first compute and kept, so each LiveData registers only one observer.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Notification> compute() {
        // compute runs again after every invalidation, and this check stops a second observer from
        // being added each time.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Notification") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to the Notification table marks the data stale, which makes
              // ComputableLiveData run compute again and deliver a fresh list.
              invalidate();
            }
          };
          // A weak observer does not keep this LiveData reachable, so the tracker can drop it once
          // the LiveData is gone.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws if a column is missing from the result, so a schema
          // mismatch fails here instead of reading the wrong column.
          final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
          final int _cursorIndexOfPack = _cursor.getColumnIndexOrThrow("pack");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          // The list is sized to the row count, and an empty table yields an empty list, not null.
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification _item;
            _item = new Notification();
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            _item.setNotificationId(_tmpNotificationId);
            final String _tmpPack;
            _tmpPack = _cursor.getString(_cursorIndexOfPack);
            _item.setPack(_tmpPack);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            _item.setDetails(_tmpDetails);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTime);
            // This converts the stored string back into a date-time, reversing the conversion used
            // when binding.
            _item.setTime(DateTimeConverter.toOffsetDateTime(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each compute. The statement stays open because the
          // next recompute runs it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released here, when this object is garbage-collected, because compute
        // never releases it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Notification>> findFilteredAllLiveData(final String title) {
    // Works the same way as findPackageLiveData but filters on title. A null title also binds NULL
    // and matches no rows.
    final String _sql = "SELECT * FROM Notification WHERE title=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    return new androidx.lifecycle.ComputableLiveData<List<Notification>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Notification> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Notification") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          // Registers on the same Notification table, so a write to any row re-runs this title
          // filter as well.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
          final int _cursorIndexOfPack = _cursor.getColumnIndexOrThrow("pack");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          // With no row matching the title, the list is empty.
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification _item;
            _item = new Notification();
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            _item.setNotificationId(_tmpNotificationId);
            final String _tmpPack;
            _tmpPack = _cursor.getString(_cursorIndexOfPack);
            _item.setPack(_tmpPack);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            _item.setDetails(_tmpDetails);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTime);
            _item.setTime(DateTimeConverter.toOffsetDateTime(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<Notification>> findAllLiveData() {
    // This query has no WHERE clause, so it returns every row and takes 0 bind arguments.
    final String _sql = "SELECT * FROM Notification";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new androidx.lifecycle.ComputableLiveData<List<Notification>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Notification> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Notification") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to the Notification table re-runs the full-table query.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
          final int _cursorIndexOfPack = _cursor.getColumnIndexOrThrow("pack");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
          final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification _item;
            _item = new Notification();
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            _item.setNotificationId(_tmpNotificationId);
            final String _tmpPack;
            _tmpPack = _cursor.getString(_cursorIndexOfPack);
            _item.setPack(_tmpPack);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDetails;
            _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
            _item.setDetails(_tmpDetails);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTime);
            _item.setTime(DateTimeConverter.toOffsetDateTime(_tmp));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Runs on the caller's thread. Unlike the LiveData queries, the statement is used once, so release()
   * is called in finally right after the cursor closes.
   */
  @Override
  public List<Notification> findAll() {
    final String _sql = "SELECT * FROM Notification";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
      final int _cursorIndexOfPack = _cursor.getColumnIndexOrThrow("pack");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      // Sized to the row count. An empty table returns an empty list.
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification _item;
        _item = new Notification();
        final long _tmpNotificationId;
        _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
        _item.setNotificationId(_tmpNotificationId);
        final String _tmpPack;
        _tmpPack = _cursor.getString(_cursorIndexOfPack);
        _item.setPack(_tmpPack);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTime);
        // Rows with a NULL time column go through the converter like any other stored value.
        _item.setTime(DateTimeConverter.toOffsetDateTime(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Notification> findNotifications(final String title) {
    // A null title binds NULL and returns an empty list, as in findFilteredAllLiveData.
    final String _sql = "SELECT * FROM Notification WHERE title = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    // Runs the query on the calling thread and returns a list that does not update later.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
      final int _cursorIndexOfPack = _cursor.getColumnIndexOrThrow("pack");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification _item;
        _item = new Notification();
        final long _tmpNotificationId;
        _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
        _item.setNotificationId(_tmpNotificationId);
        final String _tmpPack;
        _tmpPack = _cursor.getString(_cursorIndexOfPack);
        _item.setPack(_tmpPack);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _item.setDetails(_tmpDetails);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(DateTimeConverter.toOffsetDateTime(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released in finally, so it is freed even if the column lookup throws.
      _statement.release();
    }
  }

  @Override
  public Notification findNotification(final long notificationId) {
    final String _sql = "SELECT * FROM Notification WHERE notificationId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is a primitive long, so it is bound directly, with no null branch.
    _statement.bindLong(_argIndex, notificationId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
      final int _cursorIndexOfPack = _cursor.getColumnIndexOrThrow("pack");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfDetails = _cursor.getColumnIndexOrThrow("details");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final Notification _result;
      // Only the first row is mapped; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new Notification();
        final long _tmpNotificationId;
        _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
        _result.setNotificationId(_tmpNotificationId);
        final String _tmpPack;
        _tmpPack = _cursor.getString(_cursorIndexOfPack);
        _result.setPack(_tmpPack);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDetails;
        _tmpDetails = _cursor.getString(_cursorIndexOfDetails);
        _result.setDetails(_tmpDetails);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTime);
        _result.setTime(DateTimeConverter.toOffsetDateTime(_tmp));
      } else {
        // When no row has this id the method returns null instead of throwing, so callers need a
        // null check.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
