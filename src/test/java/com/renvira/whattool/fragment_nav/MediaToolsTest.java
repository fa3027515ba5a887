/*
 * Covers the status saver and the saved-files gallery reached from Main3Activity, on files written
 * into external storage before launch. write is shared with DeletedMediaTest to create files with
 * a chosen modification time. rowTitled finds a gallery row by title, so the tests do not depend
 * on row order. chooseFromPopup taps one entry of the overflow popup. Both tools meet in the
 * WSDownloader folder held in downloads: the saver copies into it and the gallery lists it.
 */
package com.renvira.whattool.fragment_nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvira.whattool.Main3Activity;
import com.renvira.whattool.R;
import com.renvira.whattool.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The status saver and the saved gallery, on files the test writes. */
@RunWith(RobolectricTestRunner.class)
public class MediaToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File downloads = new File(Environment.getExternalStorageDirectory(), "WSDownloader");

    /**
     * Parent folders are created first, and the modification time is set after writing so the
     * write does not replace it; the same file is returned so callers can keep it.
     */
    static File write(File file, String content, long lastModified) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        file.setLastModified(lastModified);
        return file;
    }

    private static int rowTitled(RecyclerView list, String title) {
        // Checks every adapter position, failing with the missing title instead of returning an
        // unusable index.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (TestApp.text(list, i, R.id.title).equals(title)) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void statusSaverListsNewestFirstAndSavesIntoTheGalleryFolder() throws IOException {
        // Granted before launch, since saving copies a file into external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        // Times of 1,000,000 and 2,000,000 ms make newer.mp4 the newest, so it must be row 0 with
        // the number 1 in its title.
        write(new File(statuses, "older.jpg"), "old picture", 1_000_000L);
        write(new File(statuses, "newer.mp4"), "new video", 2_000_000L);

        Main3Activity activity = TestApp.launch();
        TestApp.openTool(activity, R.id.button_stories);
        RecyclerView list = TestApp.listWith(activity, R.id.recyclerViewMedia, 2);
        assertEquals("Story Saver: 1", TestApp.text(list, 0, R.id.textView_title));
        assertEquals("Story Saver: 2", TestApp.text(list, 1, R.id.textView_title));

        // Saving row 0 copies newer.mp4 byte for byte under the same name into downloads, and the
        // toast reports the full destination path.
        TestApp.row(list, 0).findViewById(R.id.buttonSave).performClick();
        File saved = new File(downloads, "newer.mp4");
        assertEquals("new video", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals("Saved to " + saved.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void galleryWithoutItsFolderShowsTheNoVideosText() {
        Main3Activity activity = TestApp.launch();
        TestApp.openTool(activity, R.id.button_gallery);
        // Nothing is written into downloads here, so the gallery shows its empty text and hides
        // the list.
        assertTrue(activity.findViewById(R.id.textView_no_videos).isShown());
        assertFalse(activity.findViewById(R.id.recycler_view).isShown());
    }

    @Test
    public void galleryOpensSharesAndDeletesTheListedFiles() throws IOException {
        File video = write(new File(downloads, "clip.mp4"), "video", 1_000_000L);
        File image = write(new File(downloads, "pic.jpg"), "image", 1_000_000L);
        Main3Activity activity = TestApp.launch();
        TestApp.openTool(activity, R.id.button_gallery);
        RecyclerView list = TestApp.listWith(activity, R.id.recycler_view, 2);

        // Gallery titles are the file name prefixed with its kind, VIDEO_ or IMAGE_.
        TestApp.row(list, rowTitled(list, "VIDEO_clip.mp4")).findViewById(R.id.thumbnail).performClick();
        Intent viewVideo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewVideo.getAction());
        assertEquals("video/mp4", viewVideo.getType());
        assertEquals("content", viewVideo.getData().getScheme());
        assertEquals("com.renvira.whattool.provider", viewVideo.getData().getAuthority());
        assertTrue(viewVideo.getData().getPath().endsWith("/WSDownloader/clip.mp4"));

        int imageRow = rowTitled(list, "IMAGE_pic.jpg");
        TestApp.row(list, imageRow).findViewById(R.id.thumbnail).performClick();
        Intent viewImage = shadowOf(activity).getNextStartedActivity();
        assertEquals("image/*", viewImage.getType());
        assertEquals(Uri.fromFile(image), viewImage.getData());

        TestApp.row(list, imageRow).findViewById(R.id.overflow).performClick();
        chooseFromPopup(R.id.action_share);
        // Share starts a chooser whose EXTRA_INTENT is the ACTION_SEND; its stream is a provider
        // Uri and it must grant read permission so the receiving app can open it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.renvira.whattool.provider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/WSDownloader/pic.jpg"));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // A one-element array lets the anonymous observer add up the items reported through
        // onItemRangeRemoved.
        int[] removedRows = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removedRows[0] += itemCount;
            }
        });
        TestApp.row(list, imageRow).findViewById(R.id.overflow).performClick();
        // The item with id action_play_next deletes the row's file: the image goes, the video
        // stays, and the adapter reports exactly one removed item before the list settles at one
        // row.
        chooseFromPopup(R.id.action_play_next);
        assertFalse(image.exists());
        assertTrue(video.exists());
        assertEquals(1, removedRows[0]);
        TestApp.listWith(activity, R.id.recycler_view, 1);
        assertEquals("VIDEO_clip.mp4", TestApp.text(list, 0, R.id.title));
    }

    /** Taps the item with this id in the popup menu that is showing. */
    private void chooseFromPopup(int itemId) {
        // The popup is read only after TestApp.idle; its content is a ListView whose adapter items
        // are MenuItems matched by id, and idle runs again after the click so the caller sees its
        // effects.
        TestApp.idle();
        ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((android.view.MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, 0);
                TestApp.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }
}
