/*
 * Builds a three-page tab screen: a notification list, a grid of WhatsApp images and a list of
 * WhatsApp videos. onCreateView first scans the two media folders into mediaImageList and
 * mediaVideoList through prepareMediaList. It then attaches SectionsPagerAdapter, whose getItem
 * hands those lists to the child fragments, so the scan has to finish before the adapter is set.
 * setupWithViewPager creates one tab per page, after which each tab gets its label and icon by
 * index.
 */
package com.renvira.whattool.fragment_nav;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.renvira.whattool.R;
import com.renvira.whattool.activities.MediaInfo;
import com.renvira.whattool.fragments.NotificationListFragment;

import java.io.File;
import java.util.ArrayList;

public class Fragment_nav_tab extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Both folder paths are built once, when the class loads, from the external storage root;
     * later scans reuse these File objects.
     */
    public static File whatsAppImagesFolder = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Images");
    public static File whatsAppVideosFolder = new File(Environment.getExternalStorageDirectory().getPath() + "/WhatsApp/Media/WhatsApp Video");
    private ArrayList<MediaInfo> mediaVideoList;
    private ArrayList<MediaInfo> mediaImageList;
    private ViewPager mViewPager;
    public TabLayout tabLayout;

    public ViewPager viewPager;
    public SectionsPagerAdapter tabsPagerAdapter;
    private String mParam1;
    private String mParam2;

    public static Fragment_nav_tab newInstance(String param1, String param2) {
        Fragment_nav_tab fragment = new Fragment_nav_tab();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    // Collects non-empty .jpg images and .mp4 videos; a missing folder leaves its list empty
    private void prepareMediaList() {
        // Fresh lists on each call mean a second view creation rescans from scratch instead of
        // appending to the old results.
        mediaVideoList = new ArrayList<>();
        mediaImageList = new ArrayList<>();
        try {
            // listFiles returns null for a missing or unreadable folder, which is then scanned as
            // an empty one.
            File[] files = whatsAppImagesFolder.listFiles();
            for (File file : files == null ? new File[0] : files) {
                // file.length() is 0 for a zero-byte file and also for one that vanished after
                // listing. The suffix test is case-sensitive, so a name ending in .JPG is skipped.
                if (file.length() > 0 && file.getName().endsWith(".jpg")) {
                    mediaImageList.add(new MediaInfo(file.getName(), "",file.getPath()));
                }
            }

            files = whatsAppVideosFolder.listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (file.length() > 0 && file.getName().endsWith(".mp4")) {
                    mediaVideoList.add(new MediaInfo(file.getName(), "", file.getPath()));
                }
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.mParam1 = getArguments().getString(ARG_PARAM1);
            this.mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_tab_main, container, false);
        this.tabLayout = view.findViewById(R.id.tabs);
        this.viewPager = view.findViewById(R.id.viewpager);
        // Icon order matches the pages: chat, photo and video at indexes 0, 1 and 2.
        int[] tabIcons = new int[]{R.drawable.ic_delete_, R.drawable.ic_menu_gallery, R.drawable.ic_play_for_tabs};
        prepareMediaList();
        // The child fragment manager keeps the page fragments scoped to this fragment rather than
        // to the activity.
        this.tabsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        this.viewPager.setAdapter(this.tabsPagerAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // Tabs 0 to 2 exist because setupWithViewPager made one tab for each of the three pages
        // reported by getCount.
        this.tabLayout.getTabAt(0).setText(R.string.chat);
        this.tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        this.tabLayout.getTabAt(1).setText(R.string.photo);
        this.tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        this.tabLayout.getTabAt(2).setText(R.string.video);
        this.tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        return view;
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment for that position is
            // already in the manager, so a page keeps the list it was first given.
            if (position == 0) {
              return NotificationListFragment.newInstance(1);
            }
            if (position == 1) {
                return ImageListFragment.newInstance(Fragment_nav_tab.this.mediaImageList);
            }
            // Every position other than 0 and 1 falls through to the video page; getCount limits
            // positions to 0, 1 and 2.
            return VideoListFragment.newInstance(mediaVideoList);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
