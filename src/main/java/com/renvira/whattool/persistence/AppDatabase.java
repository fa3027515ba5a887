/*
 * Declares the Room database over the Notification and Settings tables at schema version 2.
 * DateTimeConverter stores OffsetDateTime fields as text, and there is one DAO per table.
 */
package com.renvira.whattool.persistence;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * Version 2 added Notification.pack (Repository's MIGRATION_1_2).
 */
@Database(entities = {Notification.class, Settings.class}, version = 2, exportSchema = false)
@TypeConverters({DateTimeConverter.class})
public abstract class AppDatabase extends RoomDatabase {
    public abstract NotificationDao notificationDao();

    public abstract SettingsDao settingsDao();
}
