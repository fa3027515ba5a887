/*
 * Drives the deleted-messages tool through Main3Activity under Robolectric. Media files are
 * written into the folders named by Fragment_nav_tab's static fields before launch. The tool's tab
 * fragment is then opened and its ViewPager pages are inspected. page switches to a page and
 * returns that page's list, and opened checks which activity the last click started. Other tests
 * fill the Repository before launch, attach the grids with no media list, or start
 * VideoPlayerActivity directly.
 */
package com.renvira.whattool.fragment_nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renvira.whattool.Main3Activity;
import com.renvira.whattool.R;
import com.renvira.whattool.TestApp;
import com.renvira.whattool.activities.ImagePreviewActivity;
import com.renvira.whattool.activities.MediaInfo;
import com.renvira.whattool.activities.VideoPlayerActivity;
import com.renvira.whattool.persistence.Notification;
import com.renvira.whattool.persistence.Repository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/** The deleted-media tabs, on files the test writes into WhatsApp's media folders. */
@RunWith(RobolectricTestRunner.class)
public class DeletedMediaTest {

    /**
     * The child is looked up among the tab fragment's children only after TestApp.idle, and the
     * first one of the requested class supplies the recyclerView passed to listWith with the
     * expected row count; with no match, the AssertionError names the class.
     */
    private static RecyclerView page(Fragment_nav_tab tabs, int position, Class<? extends Fragment> type, int rows) {
        ((ViewPager) tabs.getView().findViewById(R.id.viewpager)).setCurrentItem(position);
        TestApp.idle();
        for (Fragment child : tabs.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return TestApp.listWith(child.getView(), R.id.recyclerView, rows);
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static Intent opened(Main3Activity activity, Class<?> screen, File file) {
        // Takes the next started activity from the shadow, so two calls in a row read two
        // different starts; the intent must name screen and carry a MediaInfo under
        // EXTRA_MEDIA_INFO with the file's path.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(file.getPath(), intent.<MediaInfo>getParcelableExtra("EXTRA_MEDIA_INFO").getPath());
        return intent;
    }

    @Test
    public void tabsListOnlyNonEmptyJpgAndMp4FilesAndOpenOrDeleteThem() throws IOException {
        // Of these five files only a.jpg and v.mp4 should be listed: empty.jpg has zero bytes, and
        // the .png and .3gp files have other extensions.
        File image = MediaToolsTest.write(new File(Fragment_nav_tab.whatsAppImagesFolder, "a.jpg"), "image", 1_000L);
        MediaToolsTest.write(new File(Fragment_nav_tab.whatsAppImagesFolder, "empty.jpg"), "", 1_000L);
        MediaToolsTest.write(new File(Fragment_nav_tab.whatsAppImagesFolder, "b.png"), "image", 1_000L);
        File video = MediaToolsTest.write(new File(Fragment_nav_tab.whatsAppVideosFolder, "v.mp4"), "video", 1_000L);
        MediaToolsTest.write(new File(Fragment_nav_tab.whatsAppVideosFolder, "w.3gp"), "video", 1_000L);

        Main3Activity activity = TestApp.launch();
        Fragment_nav_tab tabs = (Fragment_nav_tab) TestApp.openTool(activity, R.id.button_deleted_mesg);
        TabLayout tabLayout = activity.findViewById(R.id.tabs);
        // Joining the three tab texts checks their order in one assertion: index 0 is the chat
        // list, 1 photos, 2 videos.
        assertEquals("Chat Photo Video", tabLayout.getTabAt(0).getText() + " " + tabLayout.getTabAt(1).getText() + " " + tabLayout.getTabAt(2).getText());

        // Exactly one row here is what shows the empty and png files were left out.
        RecyclerView photos = page(tabs, 1, ImageListFragment.class, 1);
        assertEquals("a.jpg", TestApp.text(photos, 0, R.id.textView_title));
        TestApp.row(photos, 0).findViewById(R.id.imageView_thumbnail).performClick();
        Intent preview = opened(activity, ImagePreviewActivity.class, image);
        // The captured preview intent is replayed into a real ImagePreviewActivity, which must
        // show the thumbnail from that intent alone.
        assertTrue(Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get()
                .findViewById(R.id.imageView_thumbnail).isShown());
        TestApp.row(photos, 0).findViewById(R.id.imageViewDelete).performClick();
        // The delete icon removes the file from disk, and the list is then expected to hold zero
        // rows.
        assertFalse(image.exists());
        TestApp.listWith(photos, R.id.recyclerView, 0);

        RecyclerView videos = page(tabs, 2, VideoListFragment.class, 1);
        assertEquals("v.mp4", TestApp.text(videos, 0, R.id.textView_title));
        // Here the whole row takes the click, while in the photo grid the thumbnail does.
        TestApp.row(videos, 0).performClick();
        opened(activity, VideoPlayerActivity.class, video);
    }

    @Test
    public void chatTabListsOnlyWhatsAppsChats() {
        Notification other = TestApp.message("Bob", "yo", 3);
        // Moving the second message to another package leaves one chat for the tab to show.
        other.setPack("org.example.chat");
        Repository.INSTANCE.saveAllNotification(Arrays.asList(TestApp.message("Alice", "hi", 1), other));
        TestApp.storedNotifications(2);

        Main3Activity activity = TestApp.launch();
        TestApp.openTool(activity, R.id.button_deleted_mesg);
        RecyclerView chats = TestApp.listWith(activity, R.id.notificationRecyclerView, 1);
        assertEquals("Alice", TestApp.text(chats, 0, R.id.textViewTitle));
    }

    @Test
    public void gridsWithoutAMediaListStayEmpty() {
        Main3Activity activity = TestApp.launch();
        // newInstance(null) gives each grid no media list, and then its recyclerView must have no
        // adapter at all.
        for (Fragment grid : new Fragment[]{ImageListFragment.newInstance(null), VideoListFragment.newInstance(null)}) {
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, grid).commitNow();
            assertEquals(null, ((RecyclerView) grid.getView().findViewById(R.id.recyclerView)).getAdapter());
        }
    }

    @Test
    public void videoPlayerPlaysTheFileAndKeepsItsPositionOverPauseAndResume() throws IOException {
        File video = MediaToolsTest.write(new File(Fragment_nav_tab.whatsAppVideosFolder, "v.mp4"), "video", 1_000L);
        Intent intent = new Intent().putExtra("EXTRA_MEDIA_INFO", new MediaInfo("v.mp4", "", video.getPath()));
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        VideoView videoView = player.get().findViewById(R.id.videoView);
        ShadowVideoView shadow = shadowOf(videoView);
        assertEquals(video.getPath(), shadow.getVideoPath());
        assertTrue(videoView.isPlaying());

        shadow.setDuration(60_000);
        videoView.seekTo(12_000);
        player.pause();
        assertFalse(videoView.isPlaying());
        // Seeking to 0 while paused checks that resume restores the position held at pause, 12000
        // ms of the 60000 ms duration, rather than the view's current one.
        videoView.seekTo(0);
        player.resume();
        assertEquals(12_000, videoView.getCurrentPosition());
        assertTrue(videoView.isPlaying());
    }
}
