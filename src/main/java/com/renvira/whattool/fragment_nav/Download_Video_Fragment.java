/*
 * Shows the entry names of a WSDownloader folder at the root of external storage as a vertical
 * list, or a "no videos" text when the folder can't be listed. updateFileList writes the shared
 * fileList field, and the view code reads it. onCreateView builds the first adapter from it. Each
 * onResume clears and rereads the field through update, then rebuilds the adapter and layout
 * manager in recycler_reload.
 */
package com.renvira.whattool.fragment_nav;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvira.whattool.R;

import java.io.File;

public class Download_Video_Fragment extends Fragment {
    public static final String TAG = Download_Video_Fragment.class.getSimpleName();
    Context context;

    private int dpToPx(int i) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, getResources().getDisplayMetrics()));
    }

    public static Download_Video_Fragment newInstance(int position) {
        Download_Video_Fragment f = new Download_Video_Fragment();

        return f;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    String[] fileList = null;
    private RecyclerView recyclerView;
    private Recycler_adapter adapter;
    private TextView tv_no_vids;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.recycler_view, container, false);
        this.context = getActivity();
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.tv_no_vids = view.findViewById(R.id.textView_no_videos);
        updateFileList();
        // An existing but empty folder gives an empty array rather than null, so it takes the else
        // branch: an adapter with zero rows and the empty-state text hidden.
        if (this.fileList == null) {
            this.tv_no_vids.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            // The list's visibility isn't set on this branch; recycler_reload, run from onResume
            // after onCreateView, makes it visible.
            this.adapter = new Recycler_adapter(this.context, this.fileList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.context);
            this.recyclerView.setLayoutManager(mLayoutManager);
            this.recyclerView.setAdapter(this.adapter);
            this.tv_no_vids.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // update must run first so that recycler_reload sees the folder's current contents rather
        // than those read in onCreateView.
        update();
        recycler_reload();
    }

    public void recycler_reload() {
        String[] currentList = this.fileList;
        if (currentList != null) {
            // A new adapter and layout manager are built on every call, replacing the old ones
            // instead of notifying them of a change.
            this.adapter = new Recycler_adapter(this.context, currentList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.context);
            this.recyclerView.setLayoutManager(mLayoutManager);
            this.recyclerView.setAdapter(this.adapter);
            this.tv_no_vids.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
            return;
        }
        this.tv_no_vids.setVisibility(View.VISIBLE);
        this.recyclerView.setVisibility(View.GONE);
    }

    public void update() {
        // Clearing first makes a folder that has disappeared end as null; updateFileList alone
        // would keep the previous names.
        this.fileList = null;
        updateFileList();
    }

    public void updateFileList() {
        File parentDir = new File(Environment.getExternalStorageDirectory(), "/WSDownloader");
        // fileList changes only when the path is a directory; otherwise it keeps whatever it held,
        // which is why update nulls it first. list() gives bare names, not full paths.
        if (parentDir.isDirectory()) {
            this.fileList = parentDir.list();
        }
    }
}
