/*
 * Covers the saved-messages tool and its per-chat details screen. Before each test, three
 * notifications from two senders are stored through Repository. With the service component named
 * in the secure enabled_notification_listeners setting the list is shown, and without it a dialog
 * asks for access. answerLatestDialog presses a button on the newest AlertDialog and then calls
 * TestApp.idle, so the assertions after it see the effect.
 */
package com.renvira.whattool.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renvira.whattool.Main3Activity;
import com.renvira.whattool.R;
import com.renvira.whattool.TestApp;
import com.renvira.whattool.activities.DetailsListActivity;
import com.renvira.whattool.persistence.Repository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SavedMessagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void saveMessages() {
        Repository.INSTANCE.saveAllNotification(Arrays.asList(
                TestApp.message("Alice", "hi", 1), TestApp.message("Bob", "yo", 3), TestApp.message("Alice", "how are you", 7)));
        // Confirms all three rows are stored before any screen reads them.
        TestApp.storedNotifications(3);
    }

    private void enableNotificationAccess() {
        // The value is the flattened component name of NotificationAccessibilityService.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "com.renvira.whattool/com.renvira.whattool.services.NotificationAccessibilityService");
    }

    private static void answerLatestDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        TestApp.idle();
    }

    @Test
    public void listShowsOneRowPerChatNewestFirstAndDeletesThemAfterConfirm() {
        enableNotificationAccess();
        Main3Activity activity = TestApp.launch();
        TestApp.openTool(activity, R.id.button_empty_hidden_chat);
        // Three messages collapse into two rows, one per chat, and the chat with the latest
        // message comes first, showing its initial, title, latest text and time.
        RecyclerView list = TestApp.listWith(activity, R.id.notificationRecyclerView, 2);

        assertEquals("A", TestApp.text(list, 0, R.id.textViewCircle));
        assertEquals("Alice", TestApp.text(list, 0, R.id.textViewTitle));
        assertEquals("how are you", TestApp.text(list, 0, R.id.textViewDetails));
        assertEquals("17 DECEMBER\n09:07", TestApp.text(list, 0, R.id.textViewTime));
        assertEquals("Bob", TestApp.text(list, 1, R.id.textViewTitle));
        // With access already on, no dialog should have appeared.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(activity).clickMenuItem(R.id.action_settings_deleteee);
        // Cancelling the delete dialog must leave all three rows in place.
        answerLatestDialog(DialogInterface.BUTTON_NEGATIVE);
        TestApp.storedNotifications(3);

        shadowOf(activity).clickMenuItem(R.id.action_settings_deleteee);
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        TestApp.storedNotifications(0);
        // Once every row is deleted, the empty-state container takes the place of the list.
        TestApp.waitFor(() -> activity.findViewById(R.id.textViewMessageContainer).isShown());

        shadowOf(activity).clickMenuItem(R.id.action_settings_deleteee);
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        // Confirming a delete on an empty store only shows the already_empty toast.
        assertEquals(app.getString(R.string.already_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listAsksForNotificationAccessWhenItIsOff() {
        Main3Activity activity = TestApp.launch();
        TestApp.openTool(activity, R.id.button_empty_hidden_chat);

        // With access off, opening the tool shows the dialog at once, and its positive button
        // opens the notification-listener settings screen.
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rowOpensTheChatWithWhatsAppsLookReplyAndDelete() {
        enableNotificationAccess();
        Main3Activity activity = TestApp.launch();
        TestApp.openTool(activity, R.id.button_empty_hidden_chat);
        // Row 0 is the newest chat; its started intent is then replayed to build
        // DetailsListActivity.
        TestApp.row(TestApp.listWith(activity, R.id.notificationRecyclerView, 2), 0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsListActivity.class.getName(), opened.getComponent().getClassName());

        DetailsListActivity details = Robolectric.buildActivity(DetailsListActivity.class, opened).setup().get();
        RecyclerView messages = TestApp.listWith(details, R.id.detailsRecyclerView, 2);
        // The chat's two messages appear newest first, and only the time of day is shown.
        assertEquals("how are you", TestApp.text(messages, 0, R.id.textViewDetails));
        assertEquals("09:07", TestApp.text(messages, 0, R.id.textViewTime));
        assertEquals("hi", TestApp.text(messages, 1, R.id.textViewDetails));
        Toolbar toolbar = details.findViewById(R.id.toolbar);
        // The toolbar background and the status bar both take the colorWhatsAppTheme colour, and
        // the title is the whatsapp string.
        int whatsAppColour = ContextCompat.getColor(app, R.color.colorWhatsAppTheme);
        assertEquals(app.getString(R.string.whatsapp), toolbar.getTitle().toString());
        assertEquals(whatsAppColour, ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(whatsAppColour, details.getWindow().getStatusBarColor());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // The package is installed in the shadow package manager before reply is tapped, and the
        // reply is an ACTION_SEND aimed at that package.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        details.findViewById(R.id.buttonReply).performClick();
        Intent reply = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, reply.getAction());
        assertEquals("com.whatsapp", reply.getPackage());

        shadowOf(details).clickMenuItem(R.id.action_delete);
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE);
        // Deleting from the details screen removes only this chat's two messages, leaving the
        // other sender's single row.
        assertEquals("Bob", TestApp.storedNotifications(1).get(0).getTitle());
    }
}
