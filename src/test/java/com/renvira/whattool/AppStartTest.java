/*
 * Robolectric tests that start the app through its launch intent. One checks that the home screen
 * shows seven tool buttons and that the application loads a settings row with id -1 and both
 * switches on. The other opens each tool in turn and checks that Back returns to the home screen.
 * A final Back then finishes the activity.
 */
package com.renvira.whattool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.renvira.whattool.fragment_nav.Download_Video_Fragment;
import com.renvira.whattool.fragment_nav.Fragment_nav_tab;
import com.renvira.whattool.fragment_nav.Home_Select_Fragment;
import com.renvira.whattool.fragment_nav.Send_Fragment;
import com.renvira.whattool.fragment_nav.Send_Multiple_Fragment;
import com.renvira.whattool.fragment_nav.Send_empty_Fragment;
import com.renvira.whattool.fragment_nav.Status_Downloader_Fragment;
import com.renvira.whattool.fragments.NotificationListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final int[] TOOL_BUTTONS = {R.id.button_stories, R.id.button_gallery, R.id.button_empty_hidden_chat,
            R.id.button_deleted_mesg, R.id.button_send_empty, R.id.button_send_multiply, R.id.button_send_without_savng};

    /** The README's start command runs this test: it prints what the home screen shows. */
    @Test
    public void launcherShowsTheSevenToolsAndLoadsTheSettings() {
        Main3Activity activity = TestApp.launch();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Home_Select_Fragment);
        System.out.println("Home screen of " + activity.getTitle() + ":");
        for (int id : TOOL_BUTTONS) {
            Button button = activity.findViewById(id);
            // isShown holds only when the button and all its ancestors are visible and attached,
            // not merely when it exists.
            assertTrue(button.isShown());
            System.out.println("  [" + button.getText() + "]");
        }

        // settings is assigned from a background read, so the test polls for it instead of reading
        // it at once.
        TestApp.waitFor(() -> UnseenWhatsApp.settings != null);
        assertEquals(-1L, UnseenWhatsApp.settings.getSettingId());
        assertTrue(UnseenWhatsApp.settings.isWhatsAppOn());
        assertTrue(UnseenWhatsApp.settings.isWhatsAppNotificationOn());
    }

    /**
     * Seven clicks pass the ad counter's every-third turn; with no interstitial loaded each tool
     * opens at once, and Back returns home, then leaves.
     */
    @Test
    public void eachToolOpensAtOnceAndBackReturnsHome() {
        Main3Activity activity = TestApp.launch();
        // The screens are paired with TOOL_BUTTONS by index, so the two arrays must stay in the
        // same order.
        Class<?>[] screens = {Status_Downloader_Fragment.class, Download_Video_Fragment.class, NotificationListFragment.class,
                Fragment_nav_tab.class, Send_empty_Fragment.class, Send_Multiple_Fragment.class, Send_Fragment.class};

        for (int i = 0; i < TOOL_BUTTONS.length; i++) {
            Fragment tool = TestApp.openTool(activity, TOOL_BUTTONS[i]);
            assertEquals(screens[i], tool.getClass());

            activity.onBackPressed();
            // Back commits a fragment transaction, and idle runs the main looper so it lands
            // before the container is checked.
            TestApp.idle();
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof Home_Select_Fragment);
            assertFalse(activity.isFinishing());
        }
        activity.onBackPressed();
        // Only with the home screen showing does Back reach super.onBackPressed and finish the
        // activity.
        assertTrue(activity.isFinishing());
    }
}
