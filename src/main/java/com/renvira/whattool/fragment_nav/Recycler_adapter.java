/*
 * Shows the files of one download folder as cards, in the reverse of the order it is given, and
 * lets the user open, share or delete them. Each entry in albumList is a bare file name, and
 * FILE_PATH is put in front of it to load thumbnails with Glide and to build the Uris passed to
 * viewer and share intents. A thumbnail tap opens that file. The overflow button records the
 * chosen entry in selectedPosition and videoFilePath, then shows a popup menu whose handler acts
 * on those two fields. Both open paths first bump the counter in Ad_Class; when an interstitial is
 * loaded and count_add() returns 0, the ad is shown and the file opens only after it closes.
 */
package com.renvira.whattool.fragment_nav;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.renvira.whattool.Ad_Class;
import com.renvira.whattool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Recycler_adapter extends RecyclerView.Adapter<Recycler_adapter.MyViewHolder> {

    private Context mContext;
    /**
     * Bare file names under FILE_PATH, held in display order; every row, click and menu action
     * indexes into this array.
     */
    private String[] albumList;
    /**
     * Shared by the thumbnail and overflow handlers and the menu listener; it holds the full path
     * of whichever entry was clicked last.
     */
    String videoFilePath = "";
    /**
     * Row index of the last overflow click; the popup menu's delete, open and ad-close handlers
     * read it instead of a position of their own.
     */
    int selectedPosition;
    Ad_Class adManager;

    /**
     * Built once when the adapter is constructed, with a trailing slash so a bare name can be
     * appended directly.
     */
    String FILE_PATH = Environment.getExternalStorageDirectory() + "/WSDownloader/";
     String MiME_TYPE = "video/mp4";

    /**
     * Caches the card's views; icon (R.id.thumbnaill) is shown only for video rows.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, count;
        public ImageView thumbnail, overflow,icon;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
            thumbnail = view.findViewById(R.id.thumbnail);
            icon = view.findViewById(R.id.thumbnaill);
            overflow = view.findViewById(R.id.overflow);
        }
    }

    /**
     * Taken from adManager in the constructor; the click handlers only check isLoaded() on it and
     * show it.
     */
    InterstitialAd mInterstitialAd;

    public Recycler_adapter(Context mContext, String[] albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
        // Newest files first
        List<String> list = Arrays.asList(albumList);
        // Arrays.asList wraps the given array without copying, so this reversal also reorders the
        // caller's array before toArray copies it into albumList.
        Collections.reverse(list);
        this.albumList = list.toArray(new String[0]);
        // The ad helper needs the context, so it is built here rather than at the field
        // declaration.
        this.adManager=new Ad_Class(mContext);
        mInterstitialAd = adManager.getAd();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the card to RecyclerView, while the
        // parent still supplies layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_card, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list instead of failing in RecyclerView.
        if (albumList == null) {
            return 0;
        }
        return albumList.length;
    }

    /**
     * Leaves albumList as an empty array rather than null, so getItemCount returns 0 through the
     * length check and later indexing sees zero rows.
     */
    public void clearList() {
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(albumList));
        list.clear();
        albumList = list.toArray(new String[0]);
        notifyDataSetChanged();
       // After the rows are cleared, updateFileList is called on a newly created
       // Download_Video_Fragment.
       Download_Video_Fragment d= new Download_Video_Fragment();
        d.updateFileList();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // The check has no dot, so "clip.mp4" is a video row; any other name, such as "b.png", is
        // shown as an image and labelled ".jpg" whatever its real extension.
        if (albumList[position].endsWith("mp4")) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.count.setText(".mp4");
            holder.title.setText("VIDEO_" + albumList[position]);
        } else {
            holder.icon.setVisibility(View.GONE);
            holder.count.setText(".jpg");
            holder.title.setText("IMAGE_" + albumList[position]);
        }
        // Entries are bare file names under FILE_PATH, e.g. "a.mp4" loads
        // "<external storage>/WSDownloader/a.mp4", the folder Download_Video_Fragment lists.
        Glide.with(mContext).load(FILE_PATH+albumList[position]).into(holder.thumbnail);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Read at click time because the position bound earlier can be stale once rows
                // above it are deleted; the ad-close callback below uses this captured value.
                final int position = holder.getAdapterPosition();
                // The counter is bumped before it is read. When the mInterstitialAd.isLoaded() check
                // holds and count_add() is 0, the file opens only from onAdClosed; otherwise it
                // opens at once.
                Ad_Class.int_add_class_plus();
                if (mInterstitialAd.isLoaded() && Ad_Class.count_add() == 0) {
                    // The listener is attached after show(); opening the file and calling createAd
                    // happen only in onAdClosed.
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            // Asks the ad helper for a new interstitial before the file is opened.
                            adManager.createAd();
                            videoFilePath = FILE_PATH + albumList[position];
                            if (albumList[position].endsWith("mp4")) {
                                // From API 24 (N) on, a video is handed over as a content Uri from
                                // the app's FileProvider, whose authority is the package name plus
                                // ".provider", with read permission granted to the receiver.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                    StrictMode.setVmPolicy(builder.build());
                                    File newFile = new File(videoFilePath);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // NEW_TASK lets startActivity work when mContext is not an
                                    // Activity; CLEAR_TOP is sent along with it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    Uri fileUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", newFile);
                                    intent.setDataAndType(fileUri, MiME_TYPE);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    mContext.startActivity(intent);
                                } else {
                                    File newFile = new File(videoFilePath);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    Uri fileUri = Uri.fromFile(newFile);
                                    intent.setDataAndType(fileUri, MiME_TYPE);
                                    mContext.startActivity(intent);
                                }
                            } else {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                                Intent intent = new Intent();
                                File newFile = new File(videoFilePath);
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri fileUri = Uri.fromFile(newFile);
                                intent.setDataAndType(fileUri, "image/*");
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {
                    // Same open logic as onAdClosed but run at once; here FileProvider's
                    // IllegalArgumentException is caught for videos, as is any
                    // IllegalArgumentException when starting the image viewer.
                    videoFilePath = FILE_PATH + albumList[position];
                    if (albumList[position].endsWith("mp4")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                            try {
                                File newFile = new File(videoFilePath);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                Uri fileUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", newFile);
                                intent.setDataAndType(fileUri, MiME_TYPE);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                mContext.startActivity(intent);
                            } catch (IllegalArgumentException e) {
                                // File is outside the provider's paths; nothing is opened
                            }
                        } else {
                            File newFile = new File(videoFilePath);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri fileUri = Uri.fromFile(newFile);
                            intent.setDataAndType(fileUri, MiME_TYPE);
                            mContext.startActivity(intent);
                        }
                    } else {
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        Intent intent = new Intent();
                        try {
                            File newFile = new File(videoFilePath);
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri fileUri = Uri.fromFile(newFile);
                            intent.setDataAndType(fileUri, "image/*");
                            mContext.startActivity(intent);
                        } catch (IllegalArgumentException e) {

                        }
                    }
                }
            }
        });
        holder.overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The menu handler gets no position of its own. It reads selectedPosition and
                // videoFilePath, so both must be set here before the menu is shown.
                selectedPosition = holder.getAdapterPosition();
                // Computed now from the fresh adapter position, e.g. row 2 holding "x.jpg" gives
                // FILE_PATH + "x.jpg".
                videoFilePath = FILE_PATH+albumList[selectedPosition];
                showPopupMenu(holder.overflow);
            }
        });
    }

    /**
     * Anchors a popup to the tapped overflow icon and inflates R.menu.navigation; every item is
     * routed to MyMenuItemClickListener.
     */
    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(mContext, view);
        android.view.MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.navigation, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }

    /**
     * Handles the popup items by id. Each acts on the row recorded by the last overflow click, and
     * returns true for the ids it handles so the click counts as consumed.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                // This item opens the selected file, going through the same ad counter and
                // interstitial gate as a thumbnail tap.
                case R.id.action_add_favourite:
                    Ad_Class.int_add_class_plus();
                    // If the ad is shown, opening waits for onAdClosed; otherwise the else branch
                    // opens the file at once.
                    if (mInterstitialAd.isLoaded() && Ad_Class.count_add() == 0) {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                adManager.createAd();
                                // selectedPosition and videoFilePath are read when the ad closes, so they
                                // hold whatever the latest overflow click set.
                                if (albumList[selectedPosition].endsWith("mp4")) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                        StrictMode.setVmPolicy(builder.build());
                                        File newFile = new File(videoFilePath);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        Uri fileUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", newFile);
                                        intent.setDataAndType(fileUri, MiME_TYPE);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        mContext.startActivity(intent);
                                    } else {
                                        File newFile = new File(videoFilePath);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        Uri fileUri = Uri.fromFile(newFile);
                                        intent.setDataAndType(fileUri, MiME_TYPE);
                                        mContext.startActivity(intent);
                                    }
                                }
                                else{
                                    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                    StrictMode.setVmPolicy(builder.build());
                                    Intent intent = new Intent();
                                    File newFile = new File(videoFilePath);
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri fileUri = Uri.fromFile(newFile);
                                    intent.setDataAndType(fileUri, "image/*");
                                    mContext.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        if (albumList[selectedPosition].endsWith("mp4")) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                                File newFile = new File(videoFilePath);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                Uri fileUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", newFile);
                                intent.setDataAndType(fileUri, MiME_TYPE);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                mContext.startActivity(intent);
                            } else {
                                File newFile = new File(videoFilePath);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri fileUri = Uri.fromFile(newFile);
                                intent.setDataAndType(fileUri, MiME_TYPE);
                                mContext.startActivity(intent);
                            }
                        }
                        else{
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                                File newFile = new File(videoFilePath);
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                Uri fileUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", newFile);
                                intent.setDataAndType(fileUri, "image/*");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                File newFile = new File(videoFilePath);
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri fileUri = Uri.fromFile(newFile);
                                intent.setDataAndType(fileUri, "image/*");
                                mContext.startActivity(intent);
                            }
                        }
                    }
                    return true;

                case R.id.action_share:
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // Shares the path last set by an overflow click, as a content Uri that the
                    // receiver may read.
                    Uri videoUri = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", new File(videoFilePath));
                    shareIntent.setType(videoFilePath.endsWith("mp4") ? MiME_TYPE : "image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Always shows the system chooser, so the user picks the target app each time.
                    mContext.startActivity(Intent.createChooser(shareIntent, "Share video using"));
                    return true;

                // This item deletes the selected file from storage and then removes its row.
                case R.id.action_play_next:
                    File file = new File(videoFilePath);
                    // The row is removed only if the file exists and delete() returns true;
                    // otherwise the list and the view stay unchanged and the click is still
                    // consumed.
                    if (file.exists()) {
                        if (file.delete()) {
                            // Copies into an ArrayList because the list from Arrays.asList has a
                            // fixed size and cannot remove elements.
                            List<String> list = new ArrayList<String>(Arrays.asList(albumList));
                            list.remove(selectedPosition);
                            albumList = list.toArray(new String[0]);
                            notifyItemRemoved(selectedPosition);
                            // Rebinds the rows that moved up. With 5 rows and row 1 deleted,
                            // length is now 4, so 3 rows from index 1 rebind and pick up their new
                            // positions for later clicks.
                            notifyItemRangeChanged(selectedPosition, albumList.length - selectedPosition);
                            Download_Video_Fragment f=new Download_Video_Fragment();
                            // Asks a new Download_Video_Fragment instance to rebuild its file list
                            // after the deletion.
                            f.updateFileList();
                        }
                    }
                    return true;
                // Only consumes the click; the popup closes as it does for every item.
                case R.id.action_close:
                    return true;
                default:
            }
            // Ids not matched above fall through to here and return false, so the click is left
            // unhandled.
            return false;
        }
    }
}
