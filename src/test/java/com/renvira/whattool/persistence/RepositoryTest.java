/*
 * Checks Repository.INSTANCE over the Room database the application sets up. The tests cover
 * saving, looking up, filtering, updating and deleting notifications, the settings row, the
 * upgrade of a version 1 file and DateTimeConverter. Repository answers through callbacks and
 * LiveData. awaited waits until a callback has filled an AtomicReference, observed waits until a
 * LiveData holds a list of a given size, and found wraps findNotification with awaited.
 */
package com.renvira.whattool.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.lifecycle.LiveData;

import com.renvira.whattool.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.ZoneOffset;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Repository over Room, as the app's Application sets it up. */
@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static <T> T awaited(AtomicReference<T> result) {
        // A callback that delivers null looks the same as one that has not run yet.
        TestApp.waitFor(() -> result.get() != null);
        return result.get();
    }

    /** The values a LiveData shows while it is observed, once one has size rows. */
    private static List<? extends Notification> observed(LiveData<? extends List<? extends Notification>> liveData, int size) {
        AtomicReference<List<? extends Notification>> latest = new AtomicReference<>();
        // observeForever adds an observer that is not removed here, so each call leaves one more
        // observer attached.
        liveData.observeForever(latest::set);
        // Lists of any other size are skipped; only one with exactly size rows ends the wait.
        TestApp.waitFor(() -> latest.get() != null && latest.get().size() == size);
        return latest.get();
    }

    private static Notification found(long id) {
        AtomicReference<Notification> result = new AtomicReference<>();
        Repository.INSTANCE.findNotification(id, result::set);
        return awaited(result);
    }

    @Test
    public void notificationsAreSavedFoundFilteredUpdatedAndDeleted() {
        Notification other = TestApp.message("Alice", "from another app", 2);
        other.setPack("org.example.other");
        Repository.INSTANCE.saveNotification(TestApp.message("Alice", "hi", 1));
        // Three rows: two share a title but differ in package, and the third has another title in
        // com.whatsapp.
        Repository.INSTANCE.saveAllNotification(other, TestApp.message("Bob", "yo", 3));
        TestApp.storedNotifications(3);

        AtomicReference<LiveData<List<Notification>>> byTitle = new AtomicReference<>();
        // byTitle is read below without awaited, unlike byPack, so its callback has already run by
        // then.
        Repository.INSTANCE.findFilteredAllLiveData(byTitle::set, "Alice");
        List<? extends Notification> alice = observed(byTitle.get(), 2);
        AtomicReference<LiveData<List<Notification>>> byPack = new AtomicReference<>();
        Repository.INSTANCE.findPackageLiveData("com.whatsapp", byPack::set);
        assertEquals(2, observed(awaited(byPack), 2).size());

        // Row order from the title filter is not relied on, so the com.whatsapp row is picked by
        // its package.
        Notification hi = alice.get(0).getPack().equals("com.whatsapp") ? alice.get(0) : alice.get(1);
        Notification read = found(hi.getNotificationId());
        assertEquals("hi", read.getDetails());
        // The time comes back with a UTC offset.
        assertEquals(OffsetDateTime.of(2026, 12, 17, 9, 1, 0, 0, ZoneOffset.UTC), read.getTime());

        hi.setDetails("hi again");
        Repository.INSTANCE.update(hi);
        // Each poll calls observed again until a delivered list carries the updated details.
        TestApp.waitFor(() -> observed(byTitle.get(), 2).stream().anyMatch(n -> "hi again".equals(n.getDetails())));

        // Deleting by title ignores the package, so both rows with that title go and one row is
        // left.
        Repository.INSTANCE.deleteTitledNotification("Alice");
        List<? extends Notification> left = TestApp.storedNotifications(1);
        assertEquals("Bob", left.get(0).getTitle());
        observed(byTitle.get(), 0);

        Repository.INSTANCE.delete(left.get(0));
        TestApp.storedNotifications(0);
    }

    @Test
    public void settingsRowDefaultsToBothOnAndKeepsWhatIsStored() {
        AtomicReference<Settings> first = new AtomicReference<>();
        Repository.INSTANCE.getAppSettings(first::set);
        // Nothing was stored by the test, and the row read back has id -1 with the notification
        // switch on.
        assertEquals(-1L, awaited(first).getSettingId());
        assertTrue(first.get().isWhatsAppNotificationOn());

        Settings changed = new Settings(-1L);
        changed.setWhatsAppNotificationOn(false);
        // Inserting with the same id, -1, must replace the row, since the reads below have to come
        // back switched off.
        Repository.INSTANCE.insert(changed);
        // Each poll issues a fresh getAppSettings and waits for its own answer.
        TestApp.waitFor(() -> {
            AtomicReference<Settings> now = new AtomicReference<>();
            Repository.INSTANCE.getAppSettings(now::set);
            return !awaited(now).isWhatsAppNotificationOn();
        });
    }

    /** A version 1 database, without Notification.pack, is migrated and keeps its rows. */
    @Test
    public void versionOneDatabaseIsMigrated() {
        File file = app.getDatabasePath("DATABASE_NAME");
        TestApp.waitFor(() -> {                 // the start-up has stored its settings row
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                 Cursor rows = db.rawQuery("SELECT COUNT(*) FROM Settings", null)) {
                return rows.moveToFirst() && rows.getInt(0) == 1;
            } catch (SQLiteException notYet) {
                return false;
            }
        });
        // The Room database is closed before its file is deleted and rebuilt by hand.
        Repository.INSTANCE.closeDb();
        app.deleteDatabase("DATABASE_NAME");
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The version 1 table has no pack column, and time is held as ISO-8601 text.
        v1.execSQL("CREATE TABLE `Notification` (`notificationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `details` TEXT, `time` TEXT)");
        v1.execSQL("INSERT INTO Notification (title, details, time) VALUES (?, ?, ?)",
                new Object[]{"Alice", "old", "2019-05-01T10:00:00Z"});
        v1.setVersion(1);
        v1.close();

        // Re-initialising opens the version 1 file, so the migration has to add pack as null and
        // keep the existing row.
        Repository.INSTANCE.init(app);
        Notification old = TestApp.storedNotifications(1).get(0);
        assertEquals("old", old.getDetails());
        assertNull(old.getPack());
        assertEquals(OffsetDateTime.of(2019, 5, 1, 10, 0, 0, 0, ZoneOffset.UTC), old.getTime());
    }

    @Test
    public void dateTimeConverterRoundTripsAndKeepsNull() {
        OffsetDateTime time = OffsetDateTime.of(2026, 12, 17, 21, 5, 9, 0, ZoneOffset.ofHours(5));
        // The converter keeps the +05:00 offset instead of converting to UTC.
        assertEquals("2026-12-17T21:05:09+05:00", DateTimeConverter.fromOffsetDateTime(time));
        assertEquals(time, DateTimeConverter.toOffsetDateTime(DateTimeConverter.fromOffsetDateTime(time)));
        assertNull(DateTimeConverter.fromOffsetDateTime(null));
        assertNull(DateTimeConverter.toOffsetDateTime(null));
        // This string has the same local time at offset Z, and OffsetDateTime.equals also compares
        // the offset, so the values differ.
        assertFalse(time.equals(DateTimeConverter.toOffsetDateTime("2026-12-17T21:05:09Z")));
    }
}
