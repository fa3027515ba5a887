/*
 * Wraps one Room database held in a singleton object and offers notification and settings
 * operations so that callers never use the DAOs directly. init must run before any other method,
 * because every call dereferences roomDB with !!, which throws while it is still null. Writes and
 * one-shot reads run in GlobalScope coroutines on the default dispatcher and report back through
 * the listener interfaces, so those callbacks come off the main thread. LiveData queries hand back
 * the LiveData object itself instead of a result.
 */
package com.renvira.whattool.persistence

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object Repository {
    private val TAG: String = Repository::class.java.getName()
    /**
     * Room applies this step when it opens a version-1 database, adding a nullable pack text
     * column to the Notification table.
     */
    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE Notification  ADD COLUMN pack TEXT")
        }
    }
    private var roomDB: AppDatabase? = null
    private val DATABASE_NAME = "DATABASE_NAME"

    interface NotificationListener {
        fun onSuccess(notification: Notification)
    }

    interface NotificationListListener {
        fun onSuccess(notifications: List<Notification?>)
    }

    interface NotificationListLiveDataListener {
        fun onSuccess(liveData: LiveData<List<Notification?>>)
    }

    interface SettingsListListener {
        fun onSuccess(settings: Settings)
    }

    fun init(context: Context) {
        // Calling init again replaces roomDB with a new instance without closing the previous one.
        roomDB = Room.databaseBuilder(context, AppDatabase::class.java, DATABASE_NAME)
            .addMigrations(MIGRATION_1_2)
            .build()
    }

    fun closeDb() {
        roomDB!!.close()
    }

    fun delete(id: Long) {}
    fun saveAllNotification(vararg notifications: Notification?) {
        GlobalScope.launch {
            roomDB!!.notificationDao().saveAllNotification(*notifications)
        }
    }

    fun saveNotification(notification: Notification) {
        GlobalScope.launch {
            roomDB!!.notificationDao().saveNotification(notification)
        }
    }

    fun findAll(listListener: NotificationListListener) {
        GlobalScope.launch {
            // The listener is invoked from the background coroutine, so UI work inside onSuccess
            // has to switch threads itself.
            val notifications: List<Notification> = roomDB!!.notificationDao().findAll()
            listListener.onSuccess(notifications)
        }
    }

    fun findAllLiveData(listener: NotificationListLiveDataListener) {
        // This runs on the caller's thread; Room LiveData defers the query until the LiveData is
        // observed, so nothing blocks here.
        val notificationLiveData = roomDB!!.notificationDao().findAllLiveData()
        listener.onSuccess(notificationLiveData)
    }

    fun findFilteredAllLiveData(listener: NotificationListLiveDataListener, title: String) {
        val notificationLiveData = roomDB!!.notificationDao().findFilteredAllLiveData(title)
        listener.onSuccess(notificationLiveData)
    }

    fun findNotification(notificationId: Long, listener: NotificationListener) {
        GlobalScope.launch {
            val notification: Notification = roomDB!!.notificationDao().findNotification(notificationId)
            listener.onSuccess(notification)
        }
    }

    fun insert(settings: Settings) {
        GlobalScope.launch {
            roomDB!!.settingsDao().insert(settings)
        }
    }

    fun getAppSettings(settingsListener: SettingsListListener) {
        GlobalScope.launch {
            val settingsDao: SettingsDao = roomDB!!.settingsDao()
            var settings: Settings? = settingsDao.getAppSettings()
            // With no stored row, defaults are built with id -1L and both WhatsApp flags set to
            // true.
            if (settings == null) {
                settings = Settings(-1L)
                settings.setWhatsAppOn(true)
                settings.setWhatsAppNotificationOn(true)
                // insert launches its own coroutine, so the listener below can receive these
                // defaults before the row is written.
                insert(settings)
            }
            settingsListener.onSuccess(settings)
        }
    }

    fun update(notification: Notification) {
        GlobalScope.launch {
            roomDB!!.notificationDao().update(notification)
        }
    }

    /**
     * The listener is called on the main thread, where the LiveData may be observed.
     */
    fun findPackageLiveData(pack:String, listener: NotificationListLiveDataListener) {
        GlobalScope.launch(Dispatchers.Main) {
            val notifications = roomDB!!.notificationDao().findPackageLiveData(pack)
            listener.onSuccess(notifications)
        }
    }

    fun saveAllNotification(notifications: List<Notification>) {
        GlobalScope.launch {
            roomDB!!.notificationDao().saveAllNotification(notifications)
        }
    }

    fun delete(notification: Notification) {
        GlobalScope.launch {
            roomDB!!.notificationDao().delete(notification)
        }
    }

    /**
     * The lookup and the delete run in order inside one coroutine, so only the rows found for this
     * title are deleted.
     */
    fun deleteTitledNotification(title: String) {
        GlobalScope.launch {
            val notifications = roomDB!!.notificationDao().findNotifications(title)
            roomDB!!.notificationDao().deleteList(notifications)
        }
    }
}
