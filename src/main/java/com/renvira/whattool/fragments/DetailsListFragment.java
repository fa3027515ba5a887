/*
 * Lists stored notifications, filtered to one title when the hosting activity's intent carries
 * one, and offers a reply button that opens a plain-text send screen in the app that posted them.
 * onCreateView inflates the layout, then init finds the views and wires the button. initList
 * registers a LiveData observer through Repository, and setAdapter runs once directly and again on
 * every observed change. The fields notifications, adapter and pack are shared: setAdapter fills
 * them, deleteNotifications empties the list, and onClick reads pack. init must run before
 * setAdapter, which changes the visibility of the views it finds.
 */
package com.renvira.whattool.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.renvira.whattool.Common;
import com.renvira.whattool.R;
import com.renvira.whattool.persistence.Notification;
import com.renvira.whattool.persistence.Repository;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class DetailsListFragment extends Fragment implements View.OnClickListener {

    private RecyclerView detailsRecyclerView;
    private View view;
    private DetailsListAdapter adapter;
    private List<Notification> notifications;
    private TextView textViewMessage;
    private Button buttonReply;
    /**
     * Stays null until setAdapter receives a non-empty list, and then holds the package of the
     * first row shown.
     */
    private String pack;

    public DetailsListFragment() {
        // Required empty public constructor
    }


    private void init() {
        detailsRecyclerView = view.findViewById(R.id.detailsRecyclerView);
        textViewMessage = view.findViewById(R.id.textViewMessage);
        buttonReply = view.findViewById(R.id.buttonReply);
        buttonReply.setOnClickListener(this);
    }

    private void initList() {
        // Every callback from observe(...) replaces the list and rebuilds the adapter, so the screen
        // follows later data changes.
        Repository.NotificationListLiveDataListener notificationListLiveDataListener = notificationListLiveData -> notificationListLiveData.observe(this, notifications -> {
            this.notifications = notifications;
            setAdapter();
        });

        Notification notification = null;

    if (getActivity()!=null){
        // NotificationListFragment puts the clicked Notification under this same key. Its title
        // then limits the query to notifications with that title.
        notification = getActivity().getIntent().getParcelableExtra("KEY_NOTIFICATION");
    }
        if (notification!=null) {
            Repository.INSTANCE.findFilteredAllLiveData(notificationListLiveDataListener, notification.getTitle());
        } else {
            Repository.INSTANCE.findAllLiveData(notificationListLiveDataListener);
        }
    }

    private void setAdapter() {
        if (notifications!=null && notifications.size()>0){

            // Reverses in place the list the observer delivered. Each callback reverses its own
            // fresh list, so the order is flipped exactly once per delivery.
            Collections.reverse(notifications);
            textViewMessage.setVisibility(View.GONE);
            detailsRecyclerView.setVisibility(View.VISIBLE);
            buttonReply.setVisibility(View.VISIBLE);
            adapter = new DetailsListAdapter(notifications);
            detailsRecyclerView.setAdapter(adapter);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            detailsRecyclerView.setLayoutManager(linearLayoutManager);

            // After the reversal, index 0 holds the item the repository delivered last.
            pack = notifications.get(0).getPack();

        }else {
            // Covers both a null list, as on the first direct call from onCreateView, and an empty
            // one, such as after deleteNotifications.
            detailsRecyclerView.setVisibility(View.GONE);
            textViewMessage.setVisibility(View.VISIBLE);
            buttonReply.setVisibility(View.GONE);
        }


    }

    /**
     * Removes rows from the front one at a time and deletes each through Repository, which leaves
     * the list shared with the adapter empty before notifyDataSetChanged redraws it. It does
     * nothing until a non-empty list has built an adapter.
     */
    public void deleteNotifications() {
        if (notifications!=null&&adapter!=null){
            while (notifications.size()>0){
                Notification notification = notifications.remove(0);
                Repository.INSTANCE.delete(notification);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.buttonReply){
            // requireNonNull throws if the fragment is not attached to a context when the click
            // arrives.
            PackageManager packageManager = Objects.requireNonNull(getContext()).getPackageManager();
            Intent it = new Intent(Intent.ACTION_SEND);

            try {
                // A missing package returns quietly. The toast appears only if getPackageInfo then
                // throws NameNotFoundException, and its text names a fixed app whatever pack
                // holds.
                if (!Common.INSTANCE.isAppInstalled(getContext(), pack)){
                    return;
                }
                it.setType("text/plain");
                packageManager.getPackageInfo(pack, PackageManager.GET_META_DATA);
                it.setPackage(pack);
                startActivity(it);
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(getContext(), "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_detailed_list, container, false);
        init();
        initList();
        // This direct call shows the empty state, with no list or reply button, until the observer
        // delivers data.
        setAdapter();
        return view;
    }
}
