/*
 * The Room queries on the Notification table. Inserts use REPLACE, deletes and updates match rows
 * by notificationId, and reads go by package, by title, by id or over all rows. The LiveData
 * variants re-run when the table changes. The plain ones run synchronously, so by Room's default
 * they must stay off the main thread.
 */
package com.renvira.whattool.persistence;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface NotificationDao {

    /**
     * With REPLACE, a row whose notificationId already exists is overwritten rather than raising a
     * conflict, and an id of 0 inserts a new row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveNotification(Notification notification);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAllNotification(Notification... notification);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAllNotification(List<Notification> notification);

    @Delete
    void delete(Notification notification);

    @Delete
    void deleteList(List<Notification> notifications);

    @Update
    int update(Notification notification);

    @Query("SELECT * FROM Notification WHERE pack=:packName")
    LiveData<List<Notification>> findPackageLiveData(String packName);

    @Query("SELECT * FROM Notification WHERE title=:title")
    LiveData<List<Notification>> findFilteredAllLiveData(String title);

    @Query("SELECT * FROM Notification")
    LiveData<List<Notification>> findAllLiveData();

    @Query("SELECT * FROM Notification")
    List<Notification> findAll();

    @Query("SELECT * FROM Notification WHERE title = :title")
    List<Notification> findNotifications(String title);

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM Notification WHERE notificationId = :notificationId")
    Notification findNotification(long notificationId);
}
