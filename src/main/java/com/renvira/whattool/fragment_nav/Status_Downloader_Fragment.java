/*
 * Lists the files in the WhatsApp .Statuses folder on external storage, newest first, and shows
 * them in a vertical RecyclerView through RecyclerViewMediaAdapter. Each file is wrapped in a
 * Saver_Get_Setter that records its name, Uri, path and file name. onCreateView sets up the list
 * and calls isStoragePermissionGranted. That method loads the data when WRITE_EXTERNAL_STORAGE is
 * granted or the API level is below 23, and requests the permission otherwise. onResume clears
 * filesList and reloads it with no permission check, so the list reflects the folder each time the
 * fragment resumes.
 */
package com.renvira.whattool.fragment_nav;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvira.whattool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class Status_Downloader_Fragment extends Fragment {

    View view;
    /**
     * The path is appended to the external storage root, so it names a folder directly under that
     * root.
     */
    private static final String WHATSAPP_STATUSES_LOCATION = "/WhatsApp/Media/.Statuses";
    private File[] files;
    private File[] files_download;
    ArrayList<Object> filesList = new ArrayList<>();
    ArrayList<Object> fileList_download = new ArrayList<>();

    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerViewMediaList;


    RecyclerViewMediaAdapter recyclerViewMediaAdapter;



    public static final String TAG = "Home";
    public static final String Download_status = "/WSDownloader";



    /**
     * listFiles returns null when the folder is missing or unreadable. Arrays.sort then throws
     * NullPointerException, which every caller catches, leaving filesList unchanged.
     */
    private ArrayList<Object> getData() {


        // Target directory
        files = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                WHATSAPP_STATUSES_LOCATION).listFiles();


        // Sort the files, newest first

        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File o1, File o2) {

                // The comparator orders files by descending modification time, so a file modified
                // at 2000 ms comes before one modified at 1000 ms, and equal times keep their
                // relative order.
                if (o1.lastModified() > o2.lastModified()) {


                    return -1;


                } else if (o1.lastModified() < o2.lastModified()) {


                    return 1;


                } else {
                    return 0;
                }
            }
        });



        for (int i = 0; i < files.length; i++) {


            File file = files[i];
            Saver_Get_Setter mediaFile = new Saver_Get_Setter();
            // Numbering follows the sorted order, so the newest file is "Story Saver: 1".
            mediaFile.setName("Story Saver: " + (i + 1));
            mediaFile.setUri(Uri.fromFile(file));
            mediaFile.setPath(files[i].getAbsolutePath());
            mediaFile.setFilename(file.getName());
            // Entries are appended to the existing field rather than to a fresh list, so calling
            // getData twice without a reset duplicates every file; onResume resets the list first
            // for this reason.
            filesList.add(mediaFile);



        }

        return filesList;
    }

    /**
     * Reads the download folder the same way but does not sort it, so the order is whatever
     * listFiles returns. A missing folder throws NullPointerException at the length check.
     */
    private ArrayList<Object> getData_downloaded() {


        files_download = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                Download_status).listFiles();


        for (int i = 0; i < files_download.length; i++) {


            File file = files_download[i];
            Saver_Get_Setter mediaFile = new Saver_Get_Setter();
            mediaFile.setName("Story Saver: " + (i + 1));
            mediaFile.setUri(Uri.fromFile(file));
            mediaFile.setPath(files_download[i].getAbsolutePath());
            mediaFile.setFilename(file.getName());
            fileList_download.add(mediaFile);


        }

        return fileList_download;
    }

    public static Status_Downloader_Fragment newInstance(int position) {
        Status_Downloader_Fragment downloader_fragment = new Status_Downloader_Fragment();

        return downloader_fragment;
    }

    public Status_Downloader_Fragment() {

    }

    /**
     * Returns true only when an adapter was attached. Request code 1 is used for the permission
     * prompt.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                try {
                    getData();
                } catch (NullPointerException e) {
                }
                // The adapter is attached even if getData threw, so a missing folder produces an
                // empty or unchanged list rather than an error.
                recyclerViewMediaAdapter = new RecyclerViewMediaAdapter(filesList, getActivity());
                mRecyclerViewMediaList.setAdapter(recyclerViewMediaAdapter);
                return true;
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            try {
                getData();
            } catch (NullPointerException e) {

            }
            recyclerViewMediaAdapter = new RecyclerViewMediaAdapter(filesList, getActivity());
            mRecyclerViewMediaList.setAdapter(recyclerViewMediaAdapter);
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_status_saver, container, false);
        super.onCreate(savedInstanceState);
        mRecyclerViewMediaList = view.findViewById(R.id.recyclerViewMedia);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerViewMediaList.setLayoutManager(mLinearLayoutManager);
        isStoragePermissionGranted();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {


        }
    }

    @Override
    public void onResume() {

        // Resetting both fields before getData prevents the duplicate entries that appending to
        // the old list would cause.
        files = null;
        filesList = new ArrayList<>();

        try {
            getData();
        } catch (NullPointerException e) {

        }
        recyclerViewMediaAdapter = new RecyclerViewMediaAdapter(filesList, getActivity());
        mRecyclerViewMediaList.setAdapter(recyclerViewMediaAdapter);


        super.onResume();
    }

}
