/*
 * Shows a list of MediaInfo videos in a two-column spaced grid, and tapping an item opens a video
 * player through Common. newInstance stores the list as a parcelable argument, onCreate reads it
 * back, and onCreateView inflates the layout and calls init. init builds the grid and the adapter.
 * Each time the fragment resumes, entries whose files no longer exist are removed and the adapter
 * is notified.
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
import com.renvira.whattool.adapters.OnItemClickListener;
import com.renvira.whattool.adapters.VideosAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoListFragment extends Fragment
        implements OnItemClickListener {

    public static final String TAG = VideoListFragment.class.getSimpleName();
    public static final String ARG_MEDIA_LIST = "ARG_MEDIA_LIST";
    public static final String ARG_MEDIA_TYPE = "ARG_MEDIA_TYPE";

    private View rootView;
    private Context context;
    private List<MediaInfo> mediaInfoList;
    private RecyclerView recyclerView_videosList;
    private VideosAdapter adapter;

    private void init() {

        recyclerView_videosList = rootView.findViewById(R.id.recyclerView);

        RecyclerView.LayoutManager layoutManager =
                new GridLayoutManager(context, 2);

        recyclerView_videosList.setLayoutManager(layoutManager);

        setup_recyclerView_videosList();
    }

    /**
     * Storing the list in the arguments bundle lets the framework restore it when it recreates the
     * fragment, since onCreate reads it from there.
     */
    public static VideoListFragment newInstance(ArrayList<MediaInfo> mediaInfoList) {

        VideoListFragment videoFragment = new VideoListFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_MEDIA_LIST, mediaInfoList);
        videoFragment.setArguments(args);

        return videoFragment;

    }

    /**
     * recyclerView videos list
     */
    private void setup_recyclerView_videosList() {

        // With no list, neither the adapter nor the decoration is created, and onResume returns
        // early for the same reason.
        if (mediaInfoList == null) {
            return;
        }

        adapter = new VideosAdapter(context, mediaInfoList, this);

        // spanCount must match the two columns given to the GridLayoutManager in init, or the
        // spacing will not line up with the grid.
        int spanCount = 2; // 2 columns
        int spacing = Common.INSTANCE.dpToPx(getResources(), 5); // 5dp
        boolean includeEdge = true;
        recyclerView_videosList.addItemDecoration(new GridSpacingItemDecoration(spanCount, spacing, includeEdge));

        RecyclerView.ItemAnimator recyclerViewItemAnimator = new DefaultItemAnimator();
        recyclerView_videosList.setItemAnimator(recyclerViewItemAnimator);
        recyclerView_videosList.setAdapter(adapter);

        recyclerView_videosList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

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
            // mediaInfoList stays null when no arguments were supplied, which the null checks in
            // setup and onResume handle.
            mediaInfoList =
                    getArguments().getParcelableArrayList(ARG_MEDIA_LIST);
        }

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_media_list, container, false);
        // context is taken after inflation and before init, because init and the adapter setup use
        // it.
        context = this.getActivity();

        init();

        return rootView;

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Call this function when the user clicks on a recyclerView item
     */
    @Override
    public void onItemClick(MediaInfo mediaInfo) {

        // The click handler receives the tapped MediaInfo from VideosAdapter through
        // OnItemClickListener and passes it on with rootView's context.
        Common.INSTANCE.startVideoPlayerActivity(rootView.getContext(), mediaInfo);

    }

    @Override
    public void onResume() {
        super.onResume();


        // Drop entries whose files no longer exist
        if (mediaInfoList == null) {
            return;
        }
        // The index advances only when an entry is kept, because remove shifts later items down.
        // For example, with [a missing, b missing, c], position 0 is removed twice and then c is
        // kept.
        for (int i = 0; i < mediaInfoList.size(); ) {

            if (!new File(mediaInfoList.get(i).getPath()).exists()) {

                mediaInfoList.remove(i);

            } else {
                i++;
            }
        }

        // When the list is non-null, setup has already created the adapter, so the early return
        // above also guards this call.
        adapter.notifyDataSetChanged();

    }
}
