/*
 * Shows a two-column grid of media items passed in as a list and opens a preview when one is
 * tapped. newInstance stores the list in the fragment's arguments and onCreate reads it back.
 * onCreateView then builds the grid through init and setup_recyclerView_imagesList, which creates
 * an ImagesAdapter over that list with this fragment as its click listener. onResume prunes
 * entries whose files are gone and refreshes the adapter.
 */
package com.renvira.whattool.fragment_nav;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvira.whattool.Common;
import com.renvira.whattool.GridSpacingItemDecoration;
import com.renvira.whattool.R;
import com.renvira.whattool.activities.MediaInfo;
import com.renvira.whattool.adapters.ImagesAdapter;
import com.renvira.whattool.adapters.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageListFragment extends Fragment implements OnItemClickListener {
    public static final String ARG_MEDIA_LIST = "ARG_MEDIA_LIST";
    public static final String ARG_MEDIA_TYPE = "ARG_MEDIA_TYPE";
    public static final String TAG = ImageListFragment.class.getSimpleName();
    private ImagesAdapter adapter;
    private Context context;
    private List<MediaInfo> mediaInfoList;
    private RecyclerView recyclerView_imagesList;
    private View rootView;

    private void init() {
        this.recyclerView_imagesList = this.rootView.findViewById(R.id.recyclerView);
        // The span count 2 is repeated in the spacing decoration below; change both together.
        this.recyclerView_imagesList.setLayoutManager(new GridLayoutManager(this.context, 2));
        setup_recyclerView_imagesList();
    }

    /**
     * putParcelableArrayList requires MediaInfo to be Parcelable. The list travels in the
     * arguments bundle, which the fragment manager restores when it recreates the fragment.
     */
    public static ImageListFragment newInstance(ArrayList<MediaInfo> mediaList) {
        ImageListFragment fragment = new ImageListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_MEDIA_LIST,mediaList);
        fragment.setArguments(args);
        return fragment;
    }

    private void setup_recyclerView_imagesList() {
        // With no list, the grid gets no adapter, decoration or scroll listener.
        if (this.mediaInfoList == null) {
            return;
        }
        this.adapter = new ImagesAdapter(this.context, this.mediaInfoList, this);
        // Spacing is 5dp converted to pixels for the current display's density.
        this.recyclerView_imagesList.addItemDecoration(new GridSpacingItemDecoration(2, Common.INSTANCE.dpToPx(getResources(), 5), true));
        this.recyclerView_imagesList.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView_imagesList.setAdapter(this.adapter);
        this.recyclerView_imagesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getParcelableArrayList gives null when the key is absent, which both setup and
            // onResume check before using the list.
            this.mediaInfoList = getArguments().getParcelableArrayList(ARG_MEDIA_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_media_list, container, false);
        this.context = getActivity();
        init();
        return this.rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(MediaInfo mInfo) {
        // The tapped item is handed as is to Common, which starts the preview from the root view's
        // context.
        Common.INSTANCE.startImagePreviewActivity(this.rootView.getContext(), mInfo);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drop entries whose files no longer exist
        int i = 0;
        // Without a list there is no adapter either. The index advances only when an entry is
        // kept, so a removal does not skip the next one. Example: for [missing, missing, present],
        // i stays 0 for two removals and then the last entry is kept.
        if (this.mediaInfoList == null) {
            return;
        }
        while (i < this.mediaInfoList.size()) {
            if (new File(this.mediaInfoList.get(i).getPath()).exists()) {
                i++;
            } else {
                this.mediaInfoList.remove(i);
            }
        }
        // The adapter was built over this list in onCreateView, which precedes onResume, so it
        // exists whenever the list does.
        this.adapter.notifyDataSetChanged();
    }

}
