/*
 * Declares the Settings storage operations: an insert that replaces on conflict, and a lookup of
 * the single row whose key is -1.
 */
package com.renvira.whattool.persistence;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface SettingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Settings settings);

    @Query("SELECT * FROM Settings WHERE settingId=-1")
    Settings getAppSettings();
}
