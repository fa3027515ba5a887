/*
 * Feeds notifications straight into NotificationAccessibilityService.onNotificationPosted. It then
 * checks what Repository stores and the notification the app shows under id 1001. post builds a
 * StatusBarNotification for a package with an optional title, and unseenTitle reads the title of
 * the notification that is shown. All checks share one service and one NotificationManager in a
 * single test, so their order matters.
 */
package com.renvira.whattool.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.renvira.whattool.Main3Activity;
import com.renvira.whattool.TestApp;
import com.renvira.whattool.UnseenWhatsApp;
import com.renvira.whattool.persistence.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationCaptureTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);
    private NotificationAccessibilityService service;

    private void post(String pack, String title, String text) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, "chat").setContentText(text);
        if (title != null) {
            builder.setContentTitle(title);
        }
        service.onNotificationPosted(new StatusBarNotification(pack, pack, 1, null, 0, 0, builder.build(),
                Process.myUserHandle(), null, 0));
    }

    private String unseenTitle() {
        // The title is read from the android.title extra of the notification with id 1001.
        return shadowOf(manager).getNotification(1001).extras.getString("android.title");
    }

    /**
     * One test, since UnseenNotification keeps the first NotificationManager it was given.
     */
    @Test
    public void whatsAppNotificationsAreStoredCleanedAndShownWhileTheSettingIsOn() {
        // The service reads the static UnseenWhatsApp.settings, which is toggled below, so the
        // test waits until start-up has filled it.
        TestApp.waitFor(() -> UnseenWhatsApp.settings != null);
        service = Robolectric.buildService(NotificationAccessibilityService.class).create().get();

        post("com.whatsapp", "Alice (2 messages)", "hi");
        // The count suffix in parentheses is removed from the title before showing.
        assertEquals("Alice", unseenTitle());
        assertNotNull(manager.getNotificationChannel(Main3Activity.class.getName()));

        post("com.whatsapp", "Alice", "hi");                      // the same text again
        post("com.whatsapp", "WhatsApp", "3 new messages");       // summaries
        post("com.whatsapp", "WhatsApp", "5 messages from 2 chats");
        post("com.whatsapp", null, "no title");
        post("com.whatsapp", "Bob", "");
        post("org.example.other", "Carol", "not a listed package");
        post("com.whatsapp", "Family: Bob\u200b", "see you");
        // None of the six posts above ends up stored; the group title loses its colon and the
        // zero-width space.
        assertEquals("Family Bob", unseenTitle());

        manager.cancelAll();
        // With the setting off no notification may be shown, yet the message is still stored;
        // finally turns the static setting back on.
        UnseenWhatsApp.settings.setWhatsAppNotificationOn(false);
        try {
            post("com.whatsapp", "Dave", "late");
            assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        } finally {
            UnseenWhatsApp.settings.setWhatsAppNotificationOn(true);
        }

        List<? extends Notification> stored = TestApp.storedNotifications(3);
        // Sorting by notificationId puts the rows in posting order for the comparison below.
        stored.sort((a, b) -> Long.compare(a.getNotificationId(), b.getNotificationId()));
        String[][] expected = {{"Alice", "hi"}, {"Family Bob", "see you"}, {"Dave", "late"}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("com.whatsapp", stored.get(i).getPack());
            assertEquals(expected[i][0], stored.get(i).getTitle());
            assertEquals(expected[i][1], stored.get(i).getDetails());
            assertNotNull(stored.get(i).getTime());
        }
    }
}
